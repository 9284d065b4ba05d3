/*
 * Builds the log line for a native ad click, embedding the clicked url.
 */
package com.zenrovel.pointhome.view.base

/** NativeADController onAdClicked 콜백 로그 */
internal class NativeAdClickedLog(private val url: String) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] NativeADController onAdClicked: $url"
}
