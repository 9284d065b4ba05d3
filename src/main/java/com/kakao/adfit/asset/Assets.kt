/*
 * Gives the asset package its own names for the property-model classes. Each alias is the same
 * type as its target, so values pass between the two names without conversion.
 */
package com.kakao.adfit.asset

import com.kakao.adfit.property.BorderStyle
import com.kakao.adfit.property.ColorValue
import com.kakao.adfit.property.Decoration
import com.kakao.adfit.property.ImageValue
import com.kakao.adfit.property.LinkTarget
import com.kakao.adfit.property.TextValue

/* The template parser's names for the property model (one class each). */
typealias Background = Decoration
typealias ColorAsset = ColorValue
typealias ColorBackground = BorderStyle
typealias ImageAsset = ImageValue
typealias Link = LinkTarget
typealias TextAsset = TextValue
