package io.eldavik.hover

import android.graphics.Point

/**
 * Where the collapsed tab rests: on the left (0) or right (1) edge, at a fraction of the screen
 * height.
 */
class SideDock(private val hoverView: HoverView, private val hoverConfig: HoverConfig, private val sidePosition: SidePosition) {

    fun position(): Point = sidePosition.calculateDockPosition(hoverView.screenSize, hoverConfig)

    fun sidePosition(): SidePosition = sidePosition

    class SidePosition(val side: Int, val verticalDockPositionPercentage: Float) {
        /**
         * Top-left corner of the docked tab: against the chosen edge, centred on the height
         * fraction.
         */
        fun calculateDockPosition(screenSize: Point, hoverConfig: HoverConfig): Point {
            val x = if (side == RIGHT) screenSize.x - hoverConfig.tabSize - hoverConfig.marginBetweenIconAndScreenEdge
            else hoverConfig.marginBetweenIconAndScreenEdge
            val y = (screenSize.y * verticalDockPositionPercentage).toInt() - hoverConfig.tabSize / 2
            return Point(x, y)
        }
    }

    companion object {
        const val LEFT = 0
        const val RIGHT = 1
    }
}
