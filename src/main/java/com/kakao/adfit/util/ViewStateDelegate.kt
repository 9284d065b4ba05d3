/*
 * AdHandle reads attachment, visibility and size through these getters and registers the listener
 * so it can check again on every change. Window focus is reported but is not one of the conditions
 * it checks.
 */
package com.kakao.adfit.util

/**
 * The state of an ad's view that its tracker watches; the view reports every change.
 */
interface ViewStateDelegate {
    fun isWindowFocused(): Boolean
    fun isAttached(): Boolean
    fun viewWidth(): Int
    fun viewHeight(): Int
    fun isViewVisible(): Boolean
    fun isWindowVisible(): Boolean
    fun setStateListener(listener: ViewStateListener)

    interface ViewStateListener {
        fun onAttachStateChanged()
        fun onLayoutChanged()
        fun onVisibilityChanged()
        fun onWindowFocusChanged()
        fun onWindowVisibilityChanged()
    }
}
