package com.zenrovel.pointhome.view.base

/** webViewStateUI 를 루트에 추가했다는 로그 */
internal object WebViewStateAddedLog : () -> String {
    /**
     * This is a stateless singleton with a fixed message, so no allocation is needed each time it
     * is logged.
     */
    override fun invoke() = "[BasePointHomePresenter] webViewStateUI added to root"
}
