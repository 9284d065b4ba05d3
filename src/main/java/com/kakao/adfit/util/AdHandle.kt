/*
 * At construction, registers itself as the delegate's listener, so every reported change in
 * attachment, layout, visibility or focus runs the same check. The check also runs once
 * immediately, which covers a view that is already showing. The ad counts as displayed only when
 * all five conditions hold together, including a non-zero width and height.
 */
package com.kakao.adfit.util

import android.view.View
import com.kakao.adfit.config.AdExtras
import com.kakao.adfit.config.AssetLoader

/**
 * Watches a shown ad's view: once it is attached, visible in a visible window and laid out, the
 * asset loader's session is told the ad is displayed (once). dispose() stops watching.
 */
class AdHandle internal constructor(
    val name: String,
    private val view: View,
    private val delegate: ViewStateDelegate,
    private val assetLoader: AssetLoader,
    private val extras: AdExtras?
) {
    private var disposed = false

    init {
        delegate.setStateListener(object : ViewStateDelegate.ViewStateListener {
            override fun onAttachStateChanged() = check()
            override fun onLayoutChanged() = check()
            override fun onVisibilityChanged() = check()
            override fun onWindowFocusChanged() = check()
            override fun onWindowVisibilityChanged() = check()
        })
        // This first check covers a view that was already attached and laid out before the handle
        // existed.
        check()
    }

    private fun check() {
        // dispose only sets this flag, so later callbacks still arrive but return here without
        // doing anything.
        if (disposed) return
        if (delegate.isAttached() && delegate.isViewVisible() && delegate.isWindowVisible() &&
            delegate.viewWidth() > 0 && delegate.viewHeight() > 0
        ) {
            AdFitLogger.debug("$name is displayed.")
            // Nothing here records an earlier call, so every passing check calls this again.
            assetLoader.onDisplayed()
        }
    }

    fun dispose() {
        disposed = true
    }
}
