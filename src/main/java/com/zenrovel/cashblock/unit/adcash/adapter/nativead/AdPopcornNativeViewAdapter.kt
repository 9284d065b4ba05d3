/*
 * Holds the host's AdPopcorn native layout ids and converts them into the binder type the ad
 * module consumes.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdPopcornNativeViewBinder

/**
 * The host's AdPopcorn native layout, its container and the ids of its views.
 */
class AdPopcornNativeViewAdapter(
    val nativeAdLayoutId: Int,
    val containerViewId: Int,
    val mainImageViewId: Int? = null,
    val iconImageViewId: Int? = null,
    val titleViewId: Int? = null,
    val descViewId: Int? = null,
    val callToActionId: Int? = null,
) {
    /**
     * The layout and container are always passed. Each optional view id is set only when it is not
     * null; otherwise the builder keeps its own default.
     */
    internal fun of(): AdPopcornNativeViewBinder {
        val builder = AdPopcornNativeViewBinder.Builder(resourceId = nativeAdLayoutId, containerViewId = containerViewId)
        mainImageViewId?.let { builder.setMainImageViewId(it) }
        iconImageViewId?.let { builder.setIconImageViewId(it) }
        titleViewId?.let { builder.setTitleViewId(it) }
        descViewId?.let { builder.setDescViewId(it) }
        callToActionId?.let { builder.setCallToActionId(it) }
        return builder.build()
    }
}
