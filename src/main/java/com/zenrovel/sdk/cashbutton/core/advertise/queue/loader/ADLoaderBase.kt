/*
 * Abstract queued ad loader covering lifecycle, request and show. Its log tag reads, for example,
 * "ADLoader(INTERSTITIAL_BACKFILL)".
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

internal abstract class ADLoaderBase {
    abstract val loaderType: ADLoaderType

    protected val TAG: String
        get() = "ADLoader(${loaderType.name})"

    abstract fun onPause()
    abstract fun onResume()
    abstract fun release()
    abstract fun requestAD()
    abstract fun show(action: (Boolean) -> Unit)
}
