package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant message recording that webViewStateUI was cleared and removed.
 */
internal object WebViewStateClearedLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] webViewStateUI cleared and removed" }
