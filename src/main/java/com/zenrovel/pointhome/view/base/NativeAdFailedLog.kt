/*
 * Supplies fixed log text for the native controller's onAdFailed callback.
 */
package com.zenrovel.pointhome.view.base

/** NativeADController onAdFailed 콜백 로그 */
internal object NativeAdFailedLog : () -> String {
    override fun invoke() = "[BasePointHomePresenter] NativeADController onAdFailed callback"
}
