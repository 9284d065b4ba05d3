/*
 * Wraps the ApiSession account requests (draw, encrypt, SDK sign-in, registration, web sign-in and
 * sign-up) and keeps the stored account in step with each result. That account is
 * PrefRepository.Account for serviceData.appID plus serviceData.loginRaw. Callback requests are
 * turned into coroutines with suspendCancellableCoroutine. The SDK-side functions return on
 * success and throw PointHomeError on failure, while the web-side functions resume on both
 * outcomes with a single-quoted JSON string carrying a success flag. loginDataSave and
 * loginDataClear are the shared helpers that write or wipe account state after a successful
 * response.
 */
package com.zenrovel.pointhome.network.entity

import com.zenrovel.pointhome.core.network.EnvelopeFailure
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.network.reomte.ApiSession
import com.zenrovel.pointhome.network.response.ResEncrypt
import com.zenrovel.pointhome.network.response.ResPointHomeToken
import com.zenrovel.pointhome.network.response.ResVoid
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The object keeps no state of its own, so every change lands in the per-appID preferences or in
 * the passed PointHomeServiceData.
 */
internal object SessionFunctions {

    private const val TAG = "[SessionFunctions]"

    /** Wraps JSON in single quotes as a JS string literal, escaping what would end it early. */
    private fun quoted(json: String) = "'" + json.replace("\\", "\\\\").replace("'", "\\'") + "'"

    /**
     * A callback form of webRequestOnDraw that passes outcomes to the given lambdas instead of
     * building a quoted JSON string.
     */
    fun hostRequestOnDraw(
        cont: String,
        success: () -> Unit,
        fail: (EnvelopeFailure) -> Unit,
        serviceData: PointHomeServiceData
    ) {
        ApiSession.reqWebDraw(
            payload = cont,
            serviceData = serviceData,
            response = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e { "$TAG hostRequestOnDraw() Fail -> ${failure.rawValue}" }
                    // On failure the stored account is left untouched and the EnvelopeFailure is
                    // handed over as received.
                    fail(failure)
                }

                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "$TAG hostRequestOnDraw() Success -> ${success.rawValue}" }
                    // Clearing runs before success(), so the caller's handler already sees an
                    // emptied account.
                    this@SessionFunctions.loginDataClear(serviceData = serviceData)
                    success()
                }
            }
        )
    }

    /**
     * Wipes every account preference for this appID. loginRaw is replaced only when a token
     * response is given; with no response, as after a draw, loginRaw keeps its earlier value.
     */
    fun loginDataClear(res: ResPointHomeToken? = null, serviceData: PointHomeServiceData) {
        PrefRepository.Account(serviceData.appID).clear()
        if (res != null) {
            serviceData.loginRaw = res.responseValue
        }
    }

    /**
     * Sets the user id, token and guest flag without calling clear() first, so any other account
     * fields already stored stay as they were.
     */
    fun loginDataSave(res: ResPointHomeToken, serviceData: PointHomeServiceData) {
        PrefRepository.Account(serviceData.appID).apply {
            userId = res.userID
            accessToken = res.token
            guestWhether = res.isGuest
        }
        // The full response text is kept alongside the parsed fields.
        serviceData.loginRaw = res.responseValue
    }

    /**
     * Suspends until reqEncrypt answers; a failure surfaces as a PointHomeError thrown from this
     * call.
     */
    suspend fun sdkRequestEncrypt(uniqueID: String, accessToken: String, serviceData: PointHomeServiceData) {
        suspendCancellableCoroutine<Unit> { cont ->
            ApiSession.reqEncrypt(
                uniqueID = uniqueID,
                accessToken = accessToken,
                serviceData = serviceData,
                response = object : IEnvelopeCallback<ResEncrypt> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.e { "$TAG sdkRequestEncrypt() Fail -> ${failure.responseValue}" }
                        cont.resumeWithException(PointHomeError.of(failure))
                    }

                    override fun onSuccess(success: ResEncrypt) {
                        LogTracer.i { "$TAG sdkRequestEncrypt() Success -> ${success.rawValue}" }
                        PrefRepository.Account(serviceData.appID).apply {
                            // The account is cleared and then rebuilt with only the key and the
                            // new token, so the user id and guest flag from an earlier sign-in are
                            // dropped.
                            this.clear()
                            this.userKey = uniqueID
                            this.accessToken = success.token
                        }
                        // Set to empty rather than left alone, so no earlier login response text
                        // survives the key change.
                        serviceData.loginRaw = ""
                        cont.resume(Unit)
                    }
                }
            )
        }
    }

    /**
     * All request input comes from serviceData.
     */
    suspend fun sdkRequestSignIn(serviceData: PointHomeServiceData) {
        suspendCancellableCoroutine<Unit> { cont ->
            LogTracer.e { "$TAG sdkRequestSignIn() Login API call. isChanneling?: ${serviceData.appSettingData?.isChanneling}" }
            ApiSession.reqSDKSignIn(
                serviceData = serviceData,
                response = object : IEnvelopeCallback<ResPointHomeToken> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.e { "$TAG sdkRequestSignIn() Fail -> ${failure.responseValue}" }
                        cont.resumeWithException(PointHomeError.of(failure))
                    }

                    override fun onSuccess(success: ResPointHomeToken) {
                        LogTracer.i { "$TAG sdkRequestSignIn() Success -> ${success.rawValue}" }
                        // Saving happens before resume, so code after the await can read the new
                        // token from preferences.
                        loginDataSave(success, serviceData)
                        cont.resume(Unit)
                    }
                }
            )
        }
    }

    /**
     * Success writes no account data and only lets the caller continue; failure throws like the
     * other SDK calls.
     */
    suspend fun userRegistration(serviceData: PointHomeServiceData, uniqueID: String) {
        suspendCancellableCoroutine<Unit> { cont ->
            ApiSession.reqRegistration(
                uniqueID = uniqueID,
                serviceData = serviceData,
                response = object : IEnvelopeCallback<ResVoid> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.e { "$TAG userRegistration() Fail -> ${failure.responseValue}" }
                        cont.resumeWithException(PointHomeError.of(failure))
                    }

                    override fun onSuccess(success: ResVoid) {
                        LogTracer.i { "$TAG userRegistration() Success -> ${success.rawValue}" }
                        cont.resume(Unit)
                    }
                }
            )
        }
    }

    // The web requests hand their outcome back as a quoted JSON string instead of throwing.
    suspend fun webRequestOnDraw(cont: String, serviceData: PointHomeServiceData): String {
        // The payload in cont goes to the server unchanged, and the result of this call is
        // whatever string is passed to resume.
        return suspendCancellableCoroutine { c ->
            ApiSession.reqWebDraw(
                payload = cont,
                serviceData = serviceData,
                response = object : IEnvelopeCallback<ResVoid> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.e { "$TAG webRequestOnDraw() Fail -> ${failure.rawValue}" }
                        // The whole object sits in single quotes, with the result escaped for
                        // them, so the caller receives it as a quoted literal. A failure still
                        // resumes normally, so this function never throws on a server error.
                        c.resume(quoted("{\"success\": false, \"result\": ${failure.responseValue}}"))
                    }

                    override fun onSuccess(success: ResVoid) {
                        LogTracer.i { "$TAG webRequestOnDraw() Success -> ${success.rawValue}" }
                        // The account is wiped only on success; a failed draw keeps the current
                        // login.
                        loginDataClear(serviceData = serviceData)
                        // With a responseValue of {"m":"it's"}, the result is '{"success": true,
                        // "result": {"m":"it\'s"}}'. quoted escapes backslashes first, so the
                        // backslash it then adds before each single quote is not doubled.
                        c.resume(quoted("{\"success\": true, \"result\": ${success.responseValue}}"))
                    }
                }
            )
        }
    }

    /**
     * Returns the same quoted success or failure string as the draw call, and saves the account
     * only when sign-in succeeds.
     */
    suspend fun webRequestSignIn(cont: String, serviceData: PointHomeServiceData): String {
        return suspendCancellableCoroutine { c ->
            ApiSession.reqWebSignIn(
                payload = cont,
                serviceData = serviceData,
                response = object : IEnvelopeCallback<ResPointHomeToken> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.e { "$TAG webRequestSignIn() Fail -> ${failure.rawValue}" }
                        // The failure's responseValue is placed unquoted after "result", so the
                        // text is taken as JSON in the caller's literal.
                        c.resume(quoted("{\"success\": false, \"result\": ${failure.responseValue}}"))
                    }

                    override fun onSuccess(success: ResPointHomeToken) {
                        LogTracer.i { "$TAG webRequestSignIn() Success -> ${success.rawValue}" }
                        loginDataSave(success, serviceData)
                        c.resume(quoted("{\"success\": true, \"result\": ${success.responseValue}}"))
                    }
                }
            )
        }
    }

    /**
     * Follows the same quoted-result pattern as webRequestSignIn but handles a successful response
     * differently.
     */
    suspend fun webRequestSignUp(cont: String, serviceData: PointHomeServiceData): String {
        return suspendCancellableCoroutine { c ->
            ApiSession.reqWebSignUp(
                payload = cont,
                serviceData = serviceData,
                response = object : IEnvelopeCallback<ResPointHomeToken> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.e { "$TAG webRequestSignUp() Fail -> ${failure.rawValue}" }
                        c.resume(quoted("{\"success\": false, \"result\": ${failure.responseValue}}"))
                    }

                    override fun onSuccess(success: ResPointHomeToken) {
                        LogTracer.i { "$TAG webRequestSignUp() Success -> ${success.rawValue}" }
                        // Unlike web sign-in, success clears the account preferences and keeps
                        // only the response text in loginRaw, so no user id or token is stored
                        // here.
                        loginDataClear(success, serviceData)
                        c.resume(quoted("{\"success\": true, \"result\": ${success.responseValue}}"))
                    }
                }

            )
        }
    }
}
