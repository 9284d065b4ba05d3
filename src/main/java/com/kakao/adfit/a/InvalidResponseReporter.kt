/*
 * Builds an error event from an ad server response body and a message, then hands it to
 * ErrorReport. buildEvent parses the body, takes the response id and the first usable dspId, and
 * files them with the ad unit id into the event's message, fingerprint, tags and extras; the raw
 * body goes into extras as well. report wraps this, so a body that isn't JSON reports nothing, and
 * an exception thrown while building is reported in place of the event.
 */
package com.kakao.adfit.a

import com.kakao.adfit.r.getStringOrNull
import org.json.JSONException
import org.json.JSONObject

internal class InvalidResponseReporter(
    adUnitId: String,
    responseBody: String,
    message: String
) {
    private val adUnitId: String = adUnitId
    private val responseBody: String = responseBody
    private val message: String = message

    /**
     * Any exception thrown while building the event is passed to ErrorReport.report instead of
     * the event.
     */
    fun report() {
        try {
            buildEvent()?.let { event ->
                com.kakao.adfit.common.matrix.ErrorReport.report(event)
            }
        } catch (e: Exception) {
            com.kakao.adfit.common.matrix.ErrorReport.report(e)
        }
    }

    fun buildEvent(): com.kakao.adfit.common.matrix.ErrorEvent? {
        // A body that isn't valid JSON yields null, and then no event is reported.
        val response = try {
            JSONObject(responseBody)
        } catch (e: JSONException) {
            null
        } ?: return null

        // When getStringOrNull gives null for "id", the extras record "unknown" as response.id.
        val requestId = response.getStringOrNull("id") ?: "unknown"
        // Uses the first ads entry whose dspId isn't blank. A missing or empty array, or no usable
        // entry, gives "unknown".
        val dspId = run {
            val ads = response.optJSONArray("ads")

            if (null == ads) return@run "unknown"

            val size = ads.length()

            if (size <= 0) return@run "unknown"

            var dspId: String? = null

            for (i in 0 until size) {
                // Entries that aren't objects, or whose dspId comes back null, are skipped rather
                // than ending the search. For example, for ads [{}, {"dspId": " "}, {"dspId":
                // "d1"}] the result is "d1".
                val item = ads.optJSONObject(i) ?: continue
                val someDspId = item.getStringOrNull("dspId") ?: continue

                if (!someDspId.isBlank()) {
                    dspId = someDspId
                    break
                }
            }

            dspId ?: "unknown"
        }

        val event = com.kakao.adfit.common.matrix.ErrorEvent.Factory.create(
            com.kakao.adfit.n.EventMessage("$message [adUnitId = $adUnitId] [dsp = $dspId]")
        )

        // Breadcrumbs and exceptions are set to empty lists, so the event carries only its
        // message, fingerprint, tags and extras.
        event.setBreadcrumbs(listOf())
        event.setExceptions(listOf())
        // The message, ad unit id and dsp id are given to setFingerprint as a list, in that order.
        event.setFingerprint(listOf(message, adUnitId, dspId))
        event.setTags(
            mapOf(
                "adUnitId" to adUnitId,
                "dspId" to dspId
            )
        )
        event.setExtras(
            mapOf(
                "response.id" to requestId,
                "response.body" to responseBody
            )
        )

        return event
    }
}
