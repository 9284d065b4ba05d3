/*
 * Text leaf node whose defaults are the shared empty text and black color, size 14f, weight 400,
 * one line and TopLeft as fontFamily.
 */
package com.kakao.adfit.viewmodel

import com.kakao.adfit.property.ColorValue
import com.kakao.adfit.property.TextValue
import com.kakao.adfit.property.Variant

open class TextNode : Node() {

    companion object

    var text: TextValue = TextValue.empty()

    var fontFamily: Variant = Variant.TopLeft

    var textColor: ColorValue = ColorValue.black()

    var fontSize: Float = 14f

    var fontWeight: Int = 400

    var maxLines: Int = 1

}
