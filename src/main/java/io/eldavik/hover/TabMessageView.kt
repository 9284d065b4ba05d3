/*
 * handleTouch tracks one gesture on raw screen coordinates. A down records the start point, and
 * the first move past the touch slop starts a drag that later moves continue. An up ends the
 * gesture as a release or a tap, while a cancel ends a drag without a position. moveCenterTo only
 * computes a top-left point and passes it to the position listener, which does the actual moving.
 * disappear fades the view out, hides it and restores its alpha.
 */
package io.eldavik.hover

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * The preview beside the tab. It is moved by HoverView through its position listener, and reports
 * touches on it as drags or taps to the message drag listener.
 */
@SuppressLint("ViewConstructor")
class TabMessageView(context: Context, private val statusBarHeight: Int) : TabFrameLayout(context) {
    private var onPositionChangedListener: OnPositionChangedListener? = null
    private var messageViewDragListener: DragListener<TabMessageView>? = null
    /**
     * Raw coordinates of the last down, the origin for the slop test.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var isDragging = false

    /**
     * The laid-out width, or the measured one before the first layout.
     */
    val safeWidth: Int
        get() = if (width > 0) width else measuredWidth

    init {
        setOnTouchListener { _, event -> handleTouch(event) }
    }

    fun setOnPositionChangedListener(listener: OnPositionChangedListener) {
        onPositionChangedListener = listener
    }

    fun setMessageViewDragListener(listener: DragListener<TabMessageView>?) {
        messageViewDragListener = listener
    }

    /**
     * Moves the preview so that its centre lands on the given window point.
     */
    fun moveCenterTo(center: Point) {
        // Example: centre (500, 800), width 200, height 100, status bar 60 gives the listener
        // (400, 690); the height has no measured fallback.
        onPositionChangedListener?.onChanged(center.x - safeWidth / 2, center.y - height / 2 - statusBarHeight)
    }

    fun disappear(animate: Boolean) {
        // Fades from the current alpha.
        disappear(animate, alpha)
    }

    /**
     * Fades out from the given alpha, or hides at once without animation.
     */
    fun disappear(animate: Boolean, fromAlpha: Float) {
        // Cancelling first stops a running fade, whose end action would otherwise hide the view
        // later.
        animate().cancel()
        if (!animate) {
            visibility = View.INVISIBLE
            return
        }
        alpha = fromAlpha
        // Alpha goes back to 1 once the view is hidden, so it is opaque the next time it is made
        // visible.
        animate().alpha(0f).setDuration(DISAPPEAR_DURATION).withEndAction {
            visibility = View.INVISIBLE
            alpha = 1f
        }.start()
    }

    private fun handleTouch(event: MotionEvent): Boolean {
        // With no drag listener the touch is not consumed.
        val listener = messageViewDragListener ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                isDragging = false
                listener.onTouchDown(this)
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                // The first move at least touch slop away only starts the drag; later moves report
                // positions. Example: slop 24 px, a move of (15, 20) is 25 px and starts it.
                if (!isDragging && Math.hypot((event.rawX - downRawX).toDouble(), (event.rawY - downRawY).toDouble()) >= slop) {
                    isDragging = true
                    listener.onDragStart(this, event.rawX, event.rawY)
                } else if (isDragging) {
                    listener.onDragTo(this, event.rawX, event.rawY)
                }
            }
            MotionEvent.ACTION_UP -> {
                // A touch that never passed the slop counts as a tap; onTouchUp follows either
                // way.
                if (isDragging) listener.onReleasedAt(this, event.rawX, event.rawY) else listener.onTap(this)
                listener.onTouchUp(this)
                isDragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isDragging) listener.onDragCancel(this)
                listener.onTouchUp(this)
                isDragging = false
            }
        }
        // Once a listener is set, every action is consumed, handled or not.
        return true
    }

    interface OnPositionChangedListener {
        fun onChanged(pointX: Int, pointY: Int)
    }

    companion object {
        /**
         * Fade length in milliseconds.
         */
        private const val DISAPPEAR_DURATION = 200L
    }
}
