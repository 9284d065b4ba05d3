/*
 * Supplies fixed log text for the banner controller's onAdFailed callback.
 */
package com.zenrovel.pointhome.view.base

/** BannerADController onAdFailed 콜백 로그 */
internal object BannerAdFailedLog : () -> String {
    override fun invoke() = "[BasePointHomePresenter] BannerADController onAdFailed callback"
}
