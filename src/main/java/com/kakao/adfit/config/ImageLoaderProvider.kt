/*
 * Creates one Session lazily per provider, bound to the application context of the first caller;
 * the session pairs a Flow-based image loader with a tracker sender. Image loads run on
 * Dispatchers.IO inside the flow and emit exactly one AdResult. Each call to send starts a new
 * thread and discards the responses.
 */
package com.kakao.adfit.config

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.kakao.adfit.util.AdFitLogger
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Image downloads and tracker requests of the SDK.
 */
class ImageLoaderProvider private constructor() {

    class ImageLoader {
        /** Emits the image once, or the failure. */
        fun load(url: String): Flow<AdResult<Bitmap>> = flow {
            val result: AdResult<Bitmap> = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                val bitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) }
                connection.disconnect()
                // decodeStream returns null for data it can't decode, and that null becomes a
                // Failure rather than being emitted as a success.
                if (bitmap != null) AdResult.Success(bitmap) else AdResult.Failure(IllegalStateException("Not an image: $url"))
            } catch (e: Exception) {
                AdResult.Failure(e)
            }
            emit(result)
        }.flowOn(Dispatchers.IO)
    }

    class Session(val context: Context) {
        val imageLoader = ImageLoader()

        /** Sends each tracker URL once, in the background; failures are logged. */
        fun send(urls: List<String>, tag: Any?, requestInfo: RequestInfo) {
            Thread {
                for (url in urls) {
                    try {
                        val connection = URL(url).openConnection() as HttpURLConnection
                        connection.connectTimeout = 5000
                        connection.readTimeout = 5000
                        // Reading responseCode sends the request and waits for the reply; the
                        // value itself is discarded.
                        connection.responseCode
                        connection.disconnect()
                    } catch (e: Exception) {
                        // A failing URL is logged and the loop moves on to the next one, so one
                        // bad tracker doesn't stop the rest.
                        AdFitLogger.warn("Tracker failed. [adUnitId = ${requestInfo.adUnitId}][url = $url]")
                    }
                }
            }.start()
        }
    }

    private var session: Session? = null

    fun getSession(context: Context): Session =
        session ?: Session(context.applicationContext ?: context).also { session = it }

    companion object {
        val instance = ImageLoaderProvider()
    }
}
