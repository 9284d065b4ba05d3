/*
 * Subclasses build the error view. The two-argument update forwards a non-null error type to the
 * one-argument update and ignores the retry count unless it is overridden.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.view.View
import com.zenvitec.buzzad.benefit.core.ad.AdError

/**
 * The view a feed tab shows when it has no ads; a host may hand in its own through FeedConfig.
 */
abstract class FeedErrorViewHolder {
    abstract fun getErrorView(activity: Activity): View

    open fun updateErrorView(adErrorType: AdError.AdErrorType?, retryCount: Int) {
        adErrorType?.let { updateErrorView(it) }
    }

    open fun updateErrorView(adErrorType: AdError.AdErrorType) {}
}
