/*
 * Works on any binder and any provider's banner view. The listener hears loaded only after the
 * banner is in place, and hears failed, with a no-fill error, when there is none.
 */
package com.zenvitec.adnadloader

import android.view.View
import android.view.ViewGroup

/**
 * Shows a loaded banner through the binder as FiveBannerProvider does: the container's views are
 * hidden, the path from the media container upwards is made visible and the banner replaces the
 * media container's views. Without a banner the listener is told of no fill.
 */
internal fun AdnBannerViewBinder.attach(bannerView: View?) {
    // A null banner means no load has succeeded; nothing in the views is changed.
    if (bannerView == null) {
        bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
        return
    }
    // Taken out first so hiding the container's views leaves the banner and its views shown.
    (bannerView.parent as? ViewGroup)?.removeView(bannerView)
    // Every view under the container, at any depth, is set to GONE, including the media container.
    hideChildViews(containerView)
    // The loop walks from the media container up through all its parents to the window root,
    // setting each VISIBLE, which undoes the hiding along that path.
    var parentView: View? = mediaViewContainer
    while (parentView != null) {
        parentView.visibility = View.VISIBLE
        parentView = parentView.parent as? View
    }
    // Old views in the media container are removed, so each bind leaves exactly one banner there.
    mediaViewContainer.removeAllViews()
    mediaViewContainer.addView(bannerView)
    bannerAdEventListener?.onAdLoaded()
}

/**
 * Recurses into every child group, so deeply nested views are hidden too.
 */
private fun hideChildViews(viewGroup: ViewGroup) {
    for (i in 0 until viewGroup.childCount) {
        val childView = viewGroup.getChildAt(i)
        childView.visibility = View.GONE
        if (childView is ViewGroup) {
            hideChildViews(childView)
        }
    }
}
