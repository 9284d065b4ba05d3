package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant webViewInitialized message for the branch that creates the webView.
 */
internal object WebViewCreatingLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] webViewInitialized: creating webView" }
