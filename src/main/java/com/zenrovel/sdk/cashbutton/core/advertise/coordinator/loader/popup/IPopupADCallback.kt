/*
 * Reports a popup ad's result: its view and network code, or a failure with a blocked flag.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.view.View

internal interface IPopupADCallback {
    fun onLoadSuccess(adView: View, network: Int)
    fun onLoadFailed(isBlocked: Boolean)
}
