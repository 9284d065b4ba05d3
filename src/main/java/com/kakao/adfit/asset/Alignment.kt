/*
 * Pairs each of nine grid positions with a Variant. The edge centres map to one-word variants, so
 * TopCenter carries Variant.Top and CenterLeft carries Variant.Left.
 */
package com.kakao.adfit.asset

import com.kakao.adfit.property.Variant

/** The template's nine alignments, each one of the node model's Variants. */
enum class Alignment(val variant: Variant) {
    TopLeft(Variant.TopLeft), TopCenter(Variant.Top), TopRight(Variant.TopRight),
    CenterLeft(Variant.Left), Center(Variant.Center), CenterRight(Variant.Right),
    BottomLeft(Variant.BottomLeft), BottomCenter(Variant.Bottom), BottomRight(Variant.BottomRight)
}
