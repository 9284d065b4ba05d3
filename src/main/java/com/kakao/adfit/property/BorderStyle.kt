package com.kakao.adfit.property

class BorderStyle(
    val color: ColorValue
) : Decoration() {
    /**
     * Defaults to the shared transparent instance, so mutate a new ColorValue instead.
     */
    var overlayColor: ColorValue = ColorValue.transparent()
    var width: Float = 0f
    var radius: Float = 0f
    /** Rounds only the top corners when radius is 0f. */
    var topRadius: Float = 0f
    var padding: Float = 0f
}
