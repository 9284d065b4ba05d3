/*
 * Builds an HttpURLConnection request from the method, path, version header, authorisation and
 * parameters it is given. It runs the request on a shared cached thread pool and posts the outcome
 * to the main thread. Each enqueue call is one independent request, and the instance keeps no
 * state between calls. Network errors become failures with the code NO_CONNECT and other
 * exceptions failures with EXCEPTION, so a thrown exception reaches the callback as a failure.
 */
package com.zenrovel.sdk.cashbutton.core.network

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.zenrovel.pointhome.core.network.BuildType
import com.zenrovel.pointhome.core.network.envelopeFailure
import com.zenrovel.pointhome.core.network.exchange
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * One request to the cash button server. enqueue runs it on a background thread and answers on the
 * main thread: a 2xx answer becomes the given EnvelopeSuccess, anything else an EnvelopeFailure.
 */
internal class Envelope(
    private val methodType: MethodType = MethodType.GET,
    private val api: String,
    private val revision: String,
    private val authorizationType: AuthorizationType,
    private val headers: HashMap<String, String>? = null,
    private val parameters: HashMap<String, Any>? = null
) {
    enum class MethodType { GET, POST, PUT }

    enum class AuthorizationType { BASIC, BEARER }

    fun <T : EnvelopeSuccess> enqueue(type: Class<T>, callback: IEnvelopeCallback<T>) {
        executor.execute {
            val result = try {
                execute(type)
            } catch (e: IOException) {
                envelopeFailure(NO_CONNECT, e.message.orEmpty())
            } catch (e: Exception) {
                envelopeFailure(EXCEPTION, e.message.orEmpty())
            }
            LogTracer.i { "$TAG $methodType $api -> ${if (result is EnvelopeFailure) result.responseValue else "success"}" }
            // Callbacks run on the main thread, so they may touch views directly.
            mainHandler.post {
                @Suppress("UNCHECKED_CAST")
                if (result is EnvelopeFailure) callback.onFailure(result) else callback.onSuccess(result as T)
            }
        }
    }

    private fun <T : EnvelopeSuccess> execute(type: Class<T>): Any {
        // GET sends the parameters in the query string. Keys go in as they are and values are
        // URL-encoded from toString, e.g. page to 2 and name to "a b" give ?page=2&name=a+b, in
        // HashMap order. The "?" prefix is added even when there are no parameters.
        val query = if (methodType == MethodType.GET) {
            parameters.orEmpty().entries.joinToString("&", "?") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
        } else ""
        val connection = URL(host() + api + query).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = methodType.name
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("version", revision)
            // Basic sends Base64 of appID:appSecret, with NO_WRAP so no line break gets into the
            // header. Bearer sends the stored access token, which is an empty string when none is
            // stored.
            connection.setRequestProperty("Authorization", when (authorizationType) {
                AuthorizationType.BASIC -> "Basic " + Base64.encodeToString(
                    "${CashButtonSetting.appID}:${CashButtonSetting.appSecret}".toByteArray(), Base64.NO_WRAP)
                AuthorizationType.BEARER -> "Bearer " + PrefRepository.Account.accessToken
            })
            // Extra headers are set last, so one with the same name replaces the default set
            // above.
            headers?.forEach { connection.setRequestProperty(it.key, it.value) }
            // The last argument is true for POST and PUT and false for GET, whose parameters are
            // already in the URL.
            return connection.exchange(type, parameters, methodType != MethodType.GET)
        } finally {
            // Runs whether exchange returns or throws.
            connection.disconnect()
        }
    }

    /** The manifest meta-data zenrovel.config.host, when the app sets it, replaces the service host. */
    private fun host(): String =
        CashButtonSetting.appContext?.let { PlatformExtension.metaValue(it, BuildType.CONFIG_ENVIRONMENT.value) } ?: HOST

    companion object {
        private const val TAG = "[CashButton:Envelope]"
        private const val HOST = "https://application.zenrovel.com"
        /**
         * In milliseconds, used for both the connect and the read timeout.
         */
        private const val TIMEOUT = 10_000
        private const val NO_CONNECT = 9002
        private const val EXCEPTION = 9999

        /**
         * Shared by all envelopes: the cached pool makes threads as needed and reuses idle ones,
         * so requests run in parallel with no fixed limit.
         */
        private val executor = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
