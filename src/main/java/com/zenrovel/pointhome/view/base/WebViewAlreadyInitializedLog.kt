package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant webViewInitialized message for a webView that already exists.
 */
internal object WebViewAlreadyInitializedLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] webViewInitialized: webView already initialized" }
