package com.zenrovel.pointhome.view.base

/** NativeADController 뷰 추가 완료 로그 */
internal object NativeAdViewAddedLog : () -> String {
    /**
     * This is a singleton with a constant message for the native ad view being added to root.
     */
    override fun invoke() = "[BasePointHomePresenter] NativeADController view added to root"
}
