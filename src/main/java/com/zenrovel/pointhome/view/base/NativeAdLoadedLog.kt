/*
 * Supplies fixed log text for the native controller's onAdLoaded callback.
 */
package com.zenrovel.pointhome.view.base

/** NativeADController onAdLoaded 콜백 로그 */
internal object NativeAdLoadedLog : () -> String {
    override fun invoke() = "[BasePointHomePresenter] NativeADController onAdLoaded callback"
}
