/*
 * While the view is attached, a pre-draw hook recomputes visibility before every frame, and update
 * forwards only real changes. Detaching removes the hook and reports false, so a view that was
 * visible always ends with a false when it leaves the window.
 */
package com.zenvitec.buzzad.benefit.presentation.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells its listeners when [view] starts or stops showing at least [minVisibleRatio] of its
 * (scaled) area on screen, checked before each draw while the view is attached.
 */
class VisibilityTracker(
    private val view: View,
    private val minVisibleRatio: Float,
    private var scaleX: Float,
    private var scaleY: Float,
) {
    private val listeners = mutableListOf<(Boolean) -> Unit>()
    private val visibleRect = Rect()
    private var visible = false
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        update(isVisible())
        // Returning true means the check never cancels the frame being drawn.
        true
    }

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                update(false)
            }
        })
        // The attach callback fires only on later attaches, so a view that is already attached is
        // hooked here.
        if (view.isAttachedToWindow) view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    fun addOnVisibilityChangeListener(listener: (Boolean) -> Unit) {
        listeners += listener
    }

    fun updateScale(scaleX: Float, scaleY: Float) {
        this.scaleX = scaleX
        this.scaleY = scaleY
    }

    private fun isVisible(): Boolean {
        // Example: a 100 by 200 view at scale 0.5 each way counts as 5000 px. With a ratio of 0.5
        // it is visible once its global visible rect covers 2500 px.
        val area = view.width * scaleX * view.height * scaleY
        return view.isShown && area > 0 && view.getGlobalVisibleRect(visibleRect) &&
            visibleRect.width().toFloat() * visibleRect.height() >= area * minVisibleRatio
    }

    private fun update(visible: Boolean) {
        if (this.visible == visible) return
        this.visible = visible
        // Iterates over a copy, so a listener may add another listener without breaking the loop.
        listeners.toList().forEach { it(visible) }
    }
}
