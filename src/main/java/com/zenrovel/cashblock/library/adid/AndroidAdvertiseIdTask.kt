/*
 * Fetches the device advertising ID off the main thread and reports it to a callback. The lookup
 * runs on the IO dispatcher; opPostExecute, back on the main dispatcher, replaces the ID with
 * EmptyValue when limited ad tracking is on or no ID is returned, logs the outcome and invokes the
 * callback.
 */
package com.zenrovel.cashblock.library.adid

import android.content.Context
import com.zenrovel.cashblock.domain.support.task.CoroutineTask
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AndroidAdvertiseIdTask(
    private val context: Context,
    private val callback: (isLimitAdTrackingEnabled: Boolean, adid: String) -> Unit
) : CoroutineTask<Void, AdvertisingIdClient.Info>() {

    private val sourceName = "AndroidAdvertiseIdTask"

    override fun doInBackground(vararg params: Void?): AdvertisingIdClient.Info {
        // An exception thrown here propagates through await, so opPostExecute and the callback are
        // not reached.
        return AdvertisingIdClient.getAdvertisingIdInfo(this.context)
    }

    override fun opPostExecute(result: AdvertisingIdClient.Info) {
        result.let {
            val isLimitAdTrackingEnabled = it.isLimitAdTrackingEnabled
            val adid = if (isLimitAdTrackingEnabled) {
                EmptyValue
            } else {
                it.id ?: EmptyValue
            }
            AdidSettings.pixel.info(this.sourceName) { "onPostExecute -> { adid: ${adid}, isLimitAdTrackingEnabled: $isLimitAdTrackingEnabled }" }
            this.callback(isLimitAdTrackingEnabled, adid)
        }
    }

    companion object {
        private const val EmptyValue = "00000000-0000-0000-0000-000000000000"
        /**
         * Rejects an empty string, "0" and EmptyValue, so any masked result from this task is
         * reported as invalid.
         */
        fun isValid(adid: String): Boolean {
            return adid.isNotEmpty() && adid != "0" && adid != EmptyValue
        }
    }
}
