/*
 * Wraps AdvertisingIdClient in a suspend call on the IO dispatcher, because the lookup blocks. A
 * null ID and any thrown exception both come back as an empty string, and the exception is logged
 * with its message.
 */
package com.zenrovel.pointhome.core.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object GetAdvertisingIdTask {
    /**
     * The device's advertising ID, read off the main thread; empty when it cannot be read, e.g.
     * without Google Play services.
     */
    suspend fun getAdvertisingId(context: Context): String = withContext(Dispatchers.IO) {
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
        } catch (e: Exception) {
            LogTracer.e { "GetAdvertisingIdTask -> Exception -> { e:${e.message} }" }
            ""
        }
    }
}
