/*
 * Callbacks for a page's load result: the loaded URL, or an HTTP error code.
 */
package com.zenrovel.pointhome.webview

/**
 * Told by the WebView that WebViewFactory creates when a page has loaded or failed.
 */
internal interface OnWebViewListener {
    fun loadFinish(url: String)
    fun httpError(errorCode: Int)
}
