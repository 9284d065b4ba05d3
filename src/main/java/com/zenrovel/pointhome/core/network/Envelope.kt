/*
 * Sends one HTTP request with HttpURLConnection and turns the reply into a typed success or an
 * EnvelopeFailure. execute builds the URL, headers and authorization. The exchange extension
 * writes the body and parses the reply. envelopeFailure gives every error one shape. Exceptions
 * thrown while sending become failures with NO_CONNECT or the generic exception code.
 */
package com.zenrovel.pointhome.core.network

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeErrorUnit
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * One request to a point-home server. enqueue runs it on a background thread and answers on the
 * main thread: a 2xx answer becomes the given EnvelopeSuccess, anything else an EnvelopeFailure.
 */
internal class Envelope(
    private val serviceData: PointHomeServiceData,
    private val serverUrli: BaseServerUrlValue,
    private val method: MethodType,
    private val route: String,
    private val version: String,
    private val authorization: AuthorizationType?,
    private val parameters: HashMap<String, Any>? = null
) {
    enum class AuthorizationType { BASIC, BEARER }

    enum class BaseServerUrlValue(val host: String) {
        APPLICATION("https://application.zenrovel.com"),
        CONTENT("https://content.zenrovel.com"),
        ACCOUNT("https://account.zenrovel.com")
    }

    enum class MethodType { GET, POST, PUT }

    fun <T : EnvelopeSuccess> enqueue(type: Class<T>, callback: IEnvelopeCallback<T>) {
        executor.execute {
            // IOException is caught before Exception, so a connection or read error becomes
            // NO_CONNECT. Anything else gets the generic code, such as a success type lacking a
            // no-argument constructor or a 2xx body that is not JSON.
            val result = try {
                execute(type)
            } catch (e: IOException) {
                envelopeFailure(NO_CONNECT, e.message.orEmpty())
            } catch (e: Exception) {
                envelopeFailure(PointHomeErrorUnit.EXCEPTION.code, e.message.orEmpty())
            }
            LogTracer.d { "$TAG $method $route -> ${if (result is EnvelopeFailure) result.responseValue else "success"}" }
            mainHandler.post {
                // The cast is unchecked because T is erased. On this branch result came from
                // exchange's success path, which builds an instance of type.
                @Suppress("UNCHECKED_CAST")
                if (result is EnvelopeFailure) callback.onFailure(result) else callback.onSuccess(result as T)
            }
        }
    }

    private fun <T : EnvelopeSuccess> execute(type: Class<T>): Any {
        val query = if (method == MethodType.GET) {
            // Only GET carries parameters in the URL; values are URL-encoded, keys are not. For
            // {q=a b} the query is ?q=a+b. An empty or null map still yields a lone ?.
            parameters.orEmpty().entries.joinToString("&", "?") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
        } else ""
        val connection = URL(Settings.host(serverUrli.host) + route + query).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method.name
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("version", version)
            when (authorization) {
                // Basic sends the Base64 of appID:appSecret without line breaks. Bearer sends the
                // access token stored for this app ID. No type sends no Authorization header.
                AuthorizationType.BASIC -> connection.setRequestProperty("Authorization", "Basic " +
                    Base64.encodeToString("${serviceData.appID}:${serviceData.appSecret}".toByteArray(), Base64.NO_WRAP))
                AuthorizationType.BEARER -> connection.setRequestProperty("Authorization", "Bearer " +
                    PrefRepository.Account(serviceData.appID).accessToken)
                null -> Unit
            }
            return connection.exchange(type, parameters, method != MethodType.GET)
        } finally {
            // Runs whether exchange returned or threw, so the connection is always released.
            connection.disconnect()
        }
    }

    companion object {
        private const val TAG = "[Envelope]"
        private const val TIMEOUT = 10_000

        /** The error code of a request that reached no server (CashButtonView.ServiceErrorCode.NO_CONNECT). */
        const val NO_CONNECT = 9002

        private val executor = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}

/**
 * Sends the parameters as the JSON body when sendBody, then reads the answer: a 2xx body fills a new
 * instance of type, any other becomes an EnvelopeFailure. The cash button's Envelope uses it too.
 */
internal fun <T : EnvelopeSuccess> HttpURLConnection.exchange(type: Class<T>, parameters: Map<String, Any>?, sendBody: Boolean): Any {
    if (sendBody) {
        // Output must be enabled and written before reading responseCode, which completes the
        // request and reads the status.
        doOutput = true
        outputStream.use { it.write(JSONObject(parameters.orEmpty() as Map<*, *>).toString().toByteArray()) }
    }
    val code = responseCode
    // Non-2xx replies are read from errorStream, which may be null; the body then becomes empty.
    val stream = if (code in 200..299) inputStream else errorStream
    val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
    if (code !in 200..299) return envelopeFailure(code, body)
    return type.getDeclaredConstructor().newInstance().apply {
        rawValue = body
        // For a body {"data":{"x":1}}, responseValue is {"x":1}; when data is missing or not an
        // object, the whole body is kept.
        responseValue = JSONObject(body).optJSONObject("data")?.toString() ?: body
        makeBody(responseValue)
    }
}

/** The body's own "code" wins over the given one; a body that is no JSON becomes the message. */
internal fun envelopeFailure(code: Int, body: String): EnvelopeFailure {
    val json = try {
        JSONObject(body)
    } catch (e: Exception) {
        // An empty body takes this path as well.
        JSONObject().put("code", code).put("message", body)
    }
    // A 500 whose body is {"code":4001} yields code 4001, while a 502 with plain text yields 502.
    return EnvelopeFailure(json.optInt("code", code), body, json.toString())
}
