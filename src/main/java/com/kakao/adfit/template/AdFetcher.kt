/*
 * Fetches ads on the IO dispatcher in two stages. The first stage builds the request URL from
 * AdRequestBuilder against NasAppConfig's base URL and reads the body only on HTTP 200. The second
 * stage parses the body's "ads" array into AdItem objects. Network errors end the call before any
 * parsing. Parse errors are reported together with the raw body. The return value is either an
 * AdLoadResponse or an Int code, so callers must check its type.
 */
package com.kakao.adfit.template

import com.kakao.adfit.a.InvalidResponseReporter
import com.kakao.adfit.a.toAdOptions
import com.kakao.adfit.config.AdExtras
import com.kakao.adfit.config.AdLoadResponse
import com.kakao.adfit.config.AdLoadSession
import com.kakao.adfit.r.getStringOrNull
import com.kakao.adfit.util.AdFitLogger
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Requests ads from the ad server (NasAppConfig.baseUrl). Returns the AdLoadResponse, or an
 * error code: the HTTP status, or AdLoadSession.ERROR_NETWORK / ERROR_INVALID_RESPONSE.
 */
internal class AdFetcher {

    suspend fun fetch(name: String, builder: AdRequestBuilder, count: Int): Any? = withContext(Dispatchers.IO) {
        // An absent unit id becomes an empty string, so the invalid-response report still gets a
        // value.
        val adUnitId = builder.adUnitId ?: ""
        val body = try {
            val connection = URL(builder.build(NasAppConfig(builder.context).baseUrl)).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect()
                // Any status other than 200 is returned unchanged as the result (404 gives 404),
                // and no body is read.
                return@withContext code
            }
            // use closes the reader. The connection is disconnected only after the whole body has
            // been read.
            connection.inputStream.bufferedReader().use { it.readText() }.also { connection.disconnect() }
        } catch (e: Exception) {
            AdFitLogger.warn("$name request failed. [error = $e]")
            return@withContext AdLoadSession.ERROR_NETWORK
        }
        try {
            val json = JSONObject(body)
            val items = json.optJSONArray("ads")
            // A missing "ads" array gives an empty list. Entries that are not objects are skipped,
            // but an AdItem constructor that throws sends the whole response to the catch below.
            val ads = (0 until (items?.length() ?: 0)).mapNotNull { i -> items?.optJSONObject(i)?.let { AdItem(it) } }
            // At most count ads are kept: with 5 ads and a count of 3, the first three in array
            // order. A missing id becomes an empty string.
            AdLoadResponse(json.getStringOrNull("id") ?: "", ads.take(count), AdExtras(json.toAdOptions()))
        } catch (e: Exception) {
            // Every exception from JSON parsing, AdItem construction or option reading ends here.
            // The raw body is reported together with the unit id.
            InvalidResponseReporter(adUnitId, body, "Invalid response: $e").report()
            AdLoadSession.ERROR_INVALID_RESPONSE
        }
    }
}
