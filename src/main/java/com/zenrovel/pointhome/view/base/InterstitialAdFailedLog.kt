/*
 * Builds the interstitial onAdFailed log line, appending the JSONObject's string form when
 * invoked.
 */
package com.zenrovel.pointhome.view.base

import org.json.JSONObject

/** InterstitialADController onAdFailed 콜백 로그 */
internal class InterstitialAdFailedLog(private val json: JSONObject) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] InterstitialADController onAdFailed: $json"
}
