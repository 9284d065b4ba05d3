/*
 * Supplies fixed log text marking that nativeEventObserve has started.
 */
package com.zenrovel.pointhome.view.base

/** nativeEventObserve 시작 로그 */
internal object NativeEventObserveStartedLog : () -> String {
    override fun invoke() = "[BasePointHomePresenter] -> nativeEventObserve() started"
}
