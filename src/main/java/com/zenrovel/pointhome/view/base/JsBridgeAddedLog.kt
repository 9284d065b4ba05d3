package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant message for the JS bridge interface being added to a WebView.
 */
internal object JsBridgeAddedLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] JsBridgeInterface added to WebView" }
