/*
 * Builds the interstitial onAdClosed log line, appending the JSONObject's string form when
 * invoked.
 */
package com.zenrovel.pointhome.view.base

import org.json.JSONObject

/** InterstitialADController onAdClosed 콜백 로그 */
internal class InterstitialAdClosedLog(private val json: JSONObject) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] InterstitialADController onAdClosed: $json"
}
