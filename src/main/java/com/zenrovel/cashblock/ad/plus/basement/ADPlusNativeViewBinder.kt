/*
 * Groups one optional native layout per network, built through Builder. Each setter stores a
 * binder and returns the builder for chaining, and build copies the three references into an
 * immutable holder. A network whose setter was never called stays null.
 */
package com.zenrovel.cashblock.ad.plus.basement

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdPopcornNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.NamNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.PangleNativeViewBinder

/**
 * The native layouts a connector offers, one per network.
 */
class ADPlusNativeViewBinder private constructor(builder: Builder) {
    val adPopcornNativeViewBinder: AdPopcornNativeViewBinder? = builder.adPopcornNativeViewBinder
    val pangleNativeViewBinder: PangleNativeViewBinder? = builder.pangleNativeViewBinder
    val namNativeViewBinder: NamNativeViewBinder? = builder.namNativeViewBinder

    /**
     * The builder can be reused: calling build again after more setters yields a new holder
     * without changing earlier ones.
     */
    class Builder {
        internal var adPopcornNativeViewBinder: AdPopcornNativeViewBinder? = null
        internal var pangleNativeViewBinder: PangleNativeViewBinder? = null
        internal var namNativeViewBinder: NamNativeViewBinder? = null

        fun setAdPopcornNativeViewBinder(binder: AdPopcornNativeViewBinder) = apply { adPopcornNativeViewBinder = binder }
        fun setPangleNativeViewBinder(binder: PangleNativeViewBinder) = apply { pangleNativeViewBinder = binder }
        fun setNamNativeViewBinder(binder: NamNativeViewBinder) = apply { namNativeViewBinder = binder }
        fun build(): ADPlusNativeViewBinder = ADPlusNativeViewBinder(this)
    }
}
