/*
 * Holds one oval target, centred in a FrameLayout and sized by the hover tab dimension. Callers
 * fade the zone in with show, scale the target up and back as the tab enters and leaves, and fade
 * it out with hide, which ends by calling the listener. The zone test uses screen proportions and
 * the exit-height resource, not the view's own bounds.
 */
package io.eldavik.hover

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * The drop zone at the bottom of the screen: a round target that grows while the tab is over it.
 * Dropping the tab there closes HoverView.
 */
class ExitView(context: Context) : FrameLayout(context) {
    /**
     * If no listener is set, hide still fades the view and hides it but calls nothing.
     */
    private var exitViewAnimationListener: (() -> Unit)? = null
    private val target = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#CCD32F2F"))
        }
    }

    init {
        // The target is exactly as large as the tab.
        val size = resources.getDimensionPixelSize(R.dimen.hover_tab_size)
        addView(target, LayoutParams(size, size, Gravity.CENTER))
        // Starts invisible, so the zone stays hidden until show is called.
        visibility = View.INVISIBLE
    }

    fun setExitViewAnimationListener(listener: () -> Unit) {
        exitViewAnimationListener = listener
    }

    /**
     * True when the point lies within the zone: the bottom exit-height band of the screen, in the
     * middle third of its width.
     */
    fun isInExitZone(position: Point, screenSize: Point): Boolean {
        // On a 1080 by 1920 screen with a 200 px zone height, points with y of at least 1720 and x
        // from 360 to 720 are inside. Integer division gives 1080/3 = 360 and 2160/3 = 720.
        val zoneHeight = resources.getDimensionPixelSize(R.dimen.hover_exit_view_height)
        return position.y >= screenSize.y - zoneHeight &&
            position.x >= screenSize.x / 3 && position.x <= screenSize.x * 2 / 3
    }

    fun showEnterAnimation() {
        // ENTER_SCALE grows the target by 30% over 200 ms. showExitAnimation returns it to its
        // natural size.
        target.animate().scaleX(ENTER_SCALE).scaleY(ENTER_SCALE).setDuration(ANIMATION_DURATION).start()
    }

    fun showExitAnimation() {
        target.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).start()
    }

    fun show() {
        visibility = View.VISIBLE
        // Alpha is reset to 0 first, so every show fades in from nothing, even if an earlier fade
        // left the view partly visible.
        alpha = 0f
        animate().alpha(1f).setDuration(ANIMATION_DURATION).start()
    }

    /**
     * Fades out, then tells the listener so that HoverView can take the zone off the screen.
     */
    fun hide() {
        // withEndAction runs only if the fade ends normally. A show started meanwhile cancels it,
        // so the view stays visible and the listener is not called.
        animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction {
            visibility = View.INVISIBLE
            exitViewAnimationListener?.invoke()
        }.start()
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
        private const val ENTER_SCALE = 1.3f
    }
}
