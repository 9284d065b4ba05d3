/*
 * Supplies fixed log text for the banner controller's onAdLoaded callback.
 */
package com.zenrovel.pointhome.view.base

/** BannerADController onAdLoaded 콜백 로그 */
internal object BannerAdLoadedLog : () -> String {
    override fun invoke() = "[BasePointHomePresenter] BannerADController onAdLoaded callback"
}
