/*
 * Lifecycle and request hooks that each coordinator ad loader implements.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader

internal interface AdvertiseLoader {
    fun onPause()
    fun onResume()
    fun release()
    fun requestAD()
}
