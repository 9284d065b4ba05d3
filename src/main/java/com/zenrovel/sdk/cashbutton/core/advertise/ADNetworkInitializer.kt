/*
 * Initialises the SSP with the app key held in AppConstants, then calls onReady.
 */
package com.zenrovel.sdk.cashbutton.core.advertise

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.igaworks.ssp.AdPopcornSSP

/**
 * Starts the SSP once under the service's app key before any ad is loaded.
 */
internal object ADNetworkInitializer {
    fun initialize(context: Context, onReady: () -> Unit) {
        val appKey = AppConstants.Setting.Advertise.network.igaWorks.appKey
        // If the SSP is already initialised for this key, onReady runs at once on the caller's
        // thread.
        if (AdPopcornSSP.isInitialized(appKey)) {
            onReady()
        } else {
            // Otherwise onReady runs from the SSP's init callback.
            AdPopcornSSP.init(context, appKey) { onReady() }
        }
    }
}
