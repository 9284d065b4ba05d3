package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant message recording that the webView was added to binding.root.
 */
internal object WebViewAddedToRootLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] webView added to binding.root" }
