package io.eldavik.hover

import android.content.SharedPreferences
import android.graphics.Point
import io.eldavik.hover.animation.GestureBlackBox

/**
 * State behind HoverView: the dock of the collapsed tab (kept in preferences across starts), the
 * content shown, and where a drag ends.
 */
class HoverViewViewModel(
    val gestureBlackBox: GestureBlackBox,
    private val preferences: SharedPreferences,
    private val hoverConfig: HoverConfig,
    private val initialDockPosition: SideDock.SidePosition?,
) {
    var collapsedDock: SideDock? = null
    private var hoverContent: HoverContent? = null

    fun restoreVisualState(hoverView: HoverView) {
        if (preferences.contains(KEY_SIDE)) {
            val sidePosition = SideDock.SidePosition(
                preferences.getInt(KEY_SIDE, SideDock.RIGHT),
                preferences.getFloat(KEY_VERTICAL, 0.5f)
            )
            collapsedDock = SideDock(hoverView, hoverConfig, sidePosition)
        }
    }

    /**
     * With no saved dock, the tab starts at the initial position, or on the right at mid height.
     */
    fun initCollapsedDock(hoverView: HoverView) {
        if (collapsedDock == null) {
            collapsedDock = SideDock(hoverView, hoverConfig, initialDockPosition ?: SideDock.SidePosition(SideDock.RIGHT, 0.5f))
        }
    }

    fun saveVisualState() {
        val sidePosition = collapsedDock?.sidePosition() ?: return
        preferences.edit()
            .putInt(KEY_SIDE, sidePosition.side)
            .putFloat(KEY_VERTICAL, sidePosition.verticalDockPositionPercentage)
            .apply()
    }

    /**
     * The preview sits level with the docked tab, on its inner side.
     */
    fun getCurrentPreviewPosition(previewWidth: Int): Point? {
        val dock = collapsedDock ?: return null
        val iconPosition = dock.position()
        val x = if (dock.sidePosition().side == SideDock.RIGHT)
            iconPosition.x - hoverConfig.marginBetweenIconAndPreview - previewWidth
        else iconPosition.x + hoverConfig.tabSize + hoverConfig.marginBetweenIconAndPreview
        return Point(x, iconPosition.y)
    }

    /**
     * Where a drag released at the tab position (x, y) ends: its centre point and its horizontal
     * and vertical fractions of the screen. A throw goes to the edge in the throw's direction, at
     * the height the gesture points to.
     */
    fun getCalculatedPosition(screenSize: Point, x: Int, y: Int): Triple<Point, Float, Float> {
        if (gestureBlackBox.isThrowing) {
            val horizontal = if (gestureBlackBox.diffX > 0) 0f else 1f
            val targetY = gestureBlackBox.targetYPosition.coerceIn(0f, screenSize.y.toFloat())
            return Triple(Point((screenSize.x * horizontal).toInt(), targetY.toInt()), horizontal, targetY / screenSize.y)
        }
        val center = getCenterPosition(Point(x, y), hoverConfig.tabSize)
        return Triple(center, center.x.toFloat() / screenSize.x, center.y.toFloat() / screenSize.y)
    }

    fun setHoverContent(hoverContent: HoverContent?, hoverView: HoverView) {
        this.hoverContent = hoverContent
    }

    fun getHoverContent(): HoverContent? = hoverContent

    companion object {
        private const val KEY_SIDE = "dock_side"
        private const val KEY_VERTICAL = "dock_vertical_percentage"
    }
}
