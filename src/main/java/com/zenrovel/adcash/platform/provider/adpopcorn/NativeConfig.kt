package com.zenrovel.adcash.platform.provider.adpopcorn

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * The host's layout for a native ad and the id of its container view.
 */
data class NativeConfig(
    @LayoutRes val layoutId: Int,
    @IdRes val containerViewId: Int,
)
