/*
 * Carries a native ad layout id and view id from a public Builder into an internal
 * NamNativeViewBinder: callers build the adapter once, and module code calls of() to get the
 * binder.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.NamNativeViewBinder

class NamNativeViewAdapter private constructor(
    builder: Builder
) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) {
        val nativeAdLayoutId = nativeAdLayoutId
        val nativeAdViewId = nativeAdViewId

        fun build(): NamNativeViewAdapter = NamNativeViewAdapter(this)
    }

    private val builder = builder

    val nativeAdLayoutId = builder.nativeAdLayoutId
    val nativeAdViewId = builder.nativeAdViewId
    /**
     * Each call makes a new binder builder from the two stored ids.
     */
    internal fun of(): NamNativeViewBinder {
        val builder = NamNativeViewBinder.Builder(
            _nativeAdLayoutId = nativeAdLayoutId,
            _nativeAdViewId = nativeAdViewId,
        )
        return builder.build()
    }
}
