/*
 * Closed set of nine position singletons compared by identity; TextNode uses TopLeft as its
 * default fontFamily.
 */
package com.kakao.adfit.property

sealed class Variant {

    object Bottom: Variant()

    object BottomLeft: Variant()

    object BottomRight: Variant()

    object Center: Variant()

    object Left: Variant()

    object Right: Variant()

    object Top: Variant()

    object TopLeft: Variant()

    object TopRight: Variant()

}
