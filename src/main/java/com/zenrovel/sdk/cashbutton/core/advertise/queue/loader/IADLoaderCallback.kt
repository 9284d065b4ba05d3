/*
 * Events a queued ad loader reports; the onFailed code defaults to 0.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

internal interface IADLoaderCallback {
    fun onLoaded()
    fun onFailed(code: Int = 0)
    fun onOpened()
    fun onClosed(completed: Boolean)
}
