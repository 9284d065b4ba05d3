/*
 * Builds the log line for a banner ad click, embedding the clicked url.
 */
package com.zenrovel.pointhome.view.base

/** BannerADController onAdClicked 콜백 로그 */
internal class BannerAdClickedLog(private val url: String) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] BannerADController onAdClicked: $url"
}
