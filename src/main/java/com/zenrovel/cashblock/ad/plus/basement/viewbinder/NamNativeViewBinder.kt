/*
 * Builder takes both ids as its only arguments, so build just copies them into an instance; there
 * are no optional views.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/**
 * A native layout and the id of its ad view; used for NAM and for the networks that bind only
 * those two.
 */
class NamNativeViewBinder private constructor(builder: Builder) {
    val nativeAdLayoutId: Int = builder._nativeAdLayoutId
    val nativeAdViewId: Int = builder._nativeAdViewId

    class Builder(internal val _nativeAdLayoutId: Int, internal val _nativeAdViewId: Int) {
        fun build(): NamNativeViewBinder = NamNativeViewBinder(this)
    }
}
