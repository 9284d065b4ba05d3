/*
 * Builds one HTTP request from device, SDK and app headers plus a per-environment URL, queues it
 * on NetworkQueue, and routes the asynchronous result to an IResponse callback. Success bodies
 * become a fresh T through BehaviorFactory.of. Failures become a Failure value, and unless errors
 * are ignored, 401, 403, 503 and 504 also trigger verifier actions and the optional watcher. The
 * with* setters return the same executor and should be chained before execute: the tag is read
 * when the request is built, and the watcher and ignoreError are read when the response arrives.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.network.NetworkQueue
import com.zenrovel.cashblock.business.data.behavior.basement.network.NetworkRequest
import com.zenrovel.cashblock.business.data.behavior.basement.network.NetworkResponse
import com.zenrovel.cashblock.domain.basement.block.BlockInspection
import com.zenrovel.cashblock.domain.model.basement.entity.BlockDataBehaviorVerifier
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.support.extension.toDateTimeValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.utility.InspectionUtility
import org.json.JSONObject

/**
 * responseClass must have an accessible no-argument constructor, because responseSuccess creates
 * each result with newInstance; argsBody is handed to the request as given.
 */
internal class BehaviorExecutor<T : BehaviorFactory>(
    private val context: Context,
    private val appId: String,
    private val blockTokenType: BlockTokenType,
    private val behaviorVerifier: BlockDataBehaviorVerifier,
    private val requestUrl: String,
    private val acceptVersion: String,
    private val method: Method,
    private val argsHeader: HashMap<String, String>? = null,
    private val argsBody: Map<String, Any>? = null,
    private val responseClass: Class<T>,
    private val responseCallback: IResponse<T>
) {
    /**
     * value is the integer sent as requestMethod; NONE and DEPRECATED_GET_OR_POST are passed on
     * like any other entry.
     */
    enum class Method(val value: Int) {
        NONE(-99),
        DEPRECATED_GET_OR_POST(-1), GET(0), POST(1), PUT(2), DELETE(3), HEAD(4), OPTIONS(5), TRACE(6), PATCH(7)
    }

    private val sourceName = "BehaviorExecutor"
    /**
     * Sent as the requestTag of the NetworkRequest; it stays the class name unless withTag
     * replaces it.
     */
    private var behaviorTag = "BehaviorExecutor"
    private var behaviorWatcher: IWatcher? = null
    /**
     * When true, responseFailure only logs and skips the 401/403/503/504 handling, but the
     * callback still receives the Failure.
     */
    private var ignoreError = false

    /**
     * Keys are set in a fixed order: device, SDK and app properties first, then the access token
     * when the token type is not NONE, then argsHeader entries. Later writes overwrite earlier
     * ones, so a caller can replace Content-Type or Authorization.
     */
    private fun makeHeaders(): HashMap<String, String> = hashMapOf<String, String>().apply {
        this["x-device-os"] = Settings.property.osName
        this["x-device-os-version"] = Settings.property.osVersionCode
        this["x-device-model"] = Settings.property.deviceModel
        this["x-device-developer"] = if (Settings.property.isDeveloperMode) "1" else "0"
        this["x-device-maintenance"] = if (Settings.property.isMaintenanceMode) "1" else "0"
        this["x-sdk-version-code"] = Settings.property.sdkVersionCode
        this["x-sdk-version-name"] = Settings.property.sdkVersionName
        this["x-sdk-unit-name"] = Settings.property.sdkUnitName
        this["x-app-version-code"] = Settings.property.appVersionCode
        this["x-app-version-name"] = Settings.property.appVersionName
        this["x-app-package"] = Settings.property.appPackageName
        this["x-app-service-name"] = "CashBlock"
        this["Content-Type"] = "application/json"
        this["accept-version"] = acceptVersion
        // Access Token
        if (blockTokenType != BlockTokenType.NONE) {
            this["x-app-id"] = this@BehaviorExecutor.appId
            this["Authorization"] = behaviorVerifier.createAccessToken(blockTokenType)
        }
        // add or override
        this@BehaviorExecutor.argsHeader?.let { item ->
            item.entries.forEach { this[it.key] = it.value }
        }
    }

    private fun makeNetworkRequest(): NetworkRequest {
        return NetworkRequest(
            requestTag = behaviorTag,
            requestMethod = method.value,
            requestUrl = when (Settings.property.environmentType) {
                BehaviorEnvironmentType.DEV -> URL.format("api-dev", requestUrl)
                BehaviorEnvironmentType.QA -> URL.format("api-test", requestUrl)
                BehaviorEnvironmentType.STAGE -> URL.format("api-stage", requestUrl)
                BehaviorEnvironmentType.LIVE -> URL.format("api", requestUrl)
            },
            requestHeaders = makeHeaders(),
            requestBody = argsBody
        )
    }

    /**
     * Returns null when body is null or when reading any of the four fields throws; the exception
     * is logged and not rethrown.
     */
    private fun parseInspectionData(body: JSONObject?): BlockInspection? =
        runCatching {
            body?.let {
                BlockInspection(
                    fromDateTime = it.toDateTimeValue("startDateTime"),
                    toDateTime = it.toDateTimeValue("endDateTime"),
                    message = it.toStringValue("message"),
                    link = it.toStringValue("link")
                )
            }
        }.onFailure {
            Settings.pixel.error(it, sourceName) { "parseInspectionData: $it" }
        }.getOrNull()

    private fun responseFailure(failure: NetworkResponse.Failure) {
        // serverCode and message become empty strings when the body is null or the lookup yields
        // null; an empty message later makes errorMessage use its default text.
        val result = BehaviorExecutor.Failure(
            code = failure.code,
            serverCode = failure.body?.toStringValue("code") ?: "",
            message = failure.body?.toStringValue("message") ?: "",
            body = failure.body
        )
        if (this.ignoreError) {
            Settings.pixel.info(source = sourceName, message = { "parseError { code: ${failure.code}, ignoreError: true }" })
        } else {
            // The status checks are separate ifs, and each code matches at most one of them; in
            // each branch the verifier acts before the watcher is told.
            if (failure.code == 401) {
                this.behaviorVerifier.actionUnauthorized()
                this.behaviorWatcher?.postUnauthorized(result)
            }
            if (failure.code == 403) {
                this.behaviorVerifier.actionForbidden()
                this.behaviorWatcher?.postForbidden(result)
            }
            if (failure.code == 503 || failure.code == 504) {
                // Inspection dates, message and link come from the error body; updateInspection
                // receives null when that body is missing or cannot be parsed.
                InspectionUtility.updateInspection(parseInspectionData(result.errorBody))
                //action
                this.behaviorVerifier.actionInspection()
                this.behaviorWatcher?.postInspection(result)
            }
        }
        // Reached on every failure, after any verifier and watcher calls, so the callback runs
        // even when ignoreError is set.
        this.responseCallback.onFailure(result)
    }

    private fun responseSuccess(success: NetworkResponse.Success) {
        // Any exception from creating T, from of() or from onSuccess itself is turned into a
        // Failure with code 0 and passed to onFailure.
        runCatching {
            val responseEntity = this.responseClass.newInstance().apply {
                of(success.body)
            }
            this.responseCallback.onSuccess(responseEntity)
        }.onFailure {
            this.responseCallback.onFailure(
                Failure(message = it.message ?: "unknown error")
            )
        }
    }

    fun execute() {
        // The lambda runs when NetworkQueue delivers the response; in both branches the callback
        // is notified before the watcher's onPostExecute.
        NetworkQueue.addToRequest(context, makeNetworkRequest()) {
            when (it) {
                is NetworkResponse.Success -> {
                    responseSuccess(it)
                    this.behaviorWatcher?.onPostExecute(isSuccess = true)
                }
                is NetworkResponse.Failure -> {
                    responseFailure(it)
                    this.behaviorWatcher?.onPostExecute(isSuccess = false)
                }
                else -> {}
            }
        }
    }

    fun withIgnoreError(it: Boolean): BehaviorExecutor<T> = this.apply {
        this.ignoreError = it
    }

    fun withTag(behaviorTag: String) = this.apply {
        this.behaviorTag = behaviorTag
    }

    fun withWatcher(behaviorWatcher: IWatcher) = this.apply {
        this.behaviorWatcher = behaviorWatcher
    }

    interface IWatcher {

        fun onPostExecute(isSuccess: Boolean)

        fun postUnauthorized(failure: Failure)

        fun postForbidden(failure: Failure)

        fun postInspection(failure: Failure)
    }

    interface IResponse<T : BehaviorFactory> {

        fun onSuccess(success: T)

        fun onFailure(failure: Failure)
    }

    /**
     * code is the HTTP status of a network failure, or 0 for a Failure built from a parsing or
     * callback error, in which case none of the is* flags is true.
     */
    data class Failure(
        val code: Int = 0,
        private val serverCode: String = "",
        private val message: String = "",
        private val body: JSONObject? = null
    ) {

        val isUnauthenticated: Boolean
            get() = (code == 401)

        val isForbidden: Boolean
            get() = (code == 403)

        val isInspection: Boolean
            get() = (code == 503 || code == 504)

        val errorCode: String
            get() = serverCode

        /**
         * An empty message is replaced by a fixed user-facing text.
         */
        val errorMessage: String
            get() = if (message.isEmpty()) "네트워크가 연결되어 있지 않거나 일시적인 오류가 발생하였습니다.\\n잠시 후 다시 시도해 주세요." else message

        val errorBody: JSONObject?
            get() = body
    }

    companion object {

        private const val URL = "https://%s.reward.example/%s"

        /**
         * Both helpers hand NetworkQueue the application context of the given context, not the
         * context itself.
         */
        fun cancelToAllQueue(context: Context) {
            NetworkQueue.cancelToRequestAllQueue(context.applicationContext)
        }

        fun cancelToQueue(context: Context, tag: String) {
            NetworkQueue.cancelToRequestQueue(context.applicationContext, tag)
        }
    }
}
