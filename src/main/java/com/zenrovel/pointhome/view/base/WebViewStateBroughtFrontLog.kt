package com.zenrovel.pointhome.view.base

/** webViewStateUI 를 앞으로 가져왔다는 로그 */
internal object WebViewStateBroughtFrontLog : () -> String {
    /**
     * This is a fixed-text singleton, which differs from the "added to root" message so the two
     * view paths can be told apart.
     */
    override fun invoke() = "[BasePointHomePresenter] webViewStateUI brought to front"
}
