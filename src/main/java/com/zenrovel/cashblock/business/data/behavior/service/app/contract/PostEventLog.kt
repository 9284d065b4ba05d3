/*
 * Sends an analytics event as a POST to "log/event" using a bearer token and does not wait for a
 * result. The event parameters are serialized to a JSON string first, and both callbacks ignore
 * the outcome.
 */
package com.zenrovel.cashblock.business.data.behavior.service.app.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import org.json.JSONObject

internal class PostEventLog(private val behaviorContext: BehaviorContext) {

    /**
     * The body carries the app ID, the event key, and eventParam as JSON text, not as a nested
     * object. With no params, that text is "{}".
     */
    operator fun invoke(eventKey: String, eventParam: HashMap<String, Any>? = null) {
        BehaviorExecutor<ResVoid>(
            context = this.behaviorContext.context,
            appId = this.behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = this.behaviorContext.behaviorVerifier,
            requestUrl = "log/event",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = hashMapOf(
                "appID" to this.behaviorContext.appId,
                "eventKey" to eventKey,
                "eventParam" to makeEventLogParams(eventParam)
            ),
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                // Left empty, so a failed log request is not passed back to the caller.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                }

                override fun onSuccess(success: ResVoid) {
                }
            }
        ).withTag("postEventLog")
            .withIgnoreError(true)
            .execute()
    }

    /**
     * Builds JSON text from the map. For example, mapOf("screen" to "home", "n" to 3) gives
     * {"screen":"home","n":3}, with the key order following HashMap iteration.
     */
    private fun makeEventLogParams(eventParam: HashMap<String, Any>? = null): String {
        // A null map yields an empty JSON object, so the server always receives valid JSON text.
        if (eventParam == null) {
            return "{}"
        }
        // If JSONObject.put throws for any entry, such as a non-finite double, the whole map falls
        // back to "{}" and no entries are sent.
        return try {
            val jsonObject = JSONObject()
            eventParam.forEach { (key, value) ->
                jsonObject.put(key, value)
            }
            jsonObject.toString()
        } catch (e: Exception) {
            "{}"
        }
    }
}
