/*
 * Handles a page's request for a new window by giving WebView a hidden WebView whose client never
 * loads anything itself. Every URL that hidden window is asked to load is sent to an ACTION_VIEW
 * intent instead. A failure to start that intent is reported to the listener as FAIL, with the
 * exception message.
 */
package com.lanvatec.doyouad.client

import android.content.Intent
import android.os.Message
import android.webkit.WebResourceRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanvatec.doyouad.view.AdResult
import com.lanvatec.doyouad.view.AdView

/**
 * 광고 클릭으로 열리는 새 창(window.open, target=_blank)을 외부 브라우저로 연다
 */
class AdWebClient(private val adEventListener: AdView.AdEventListener?) : WebChromeClient() {

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // This window is never added to a layout. It exists only to receive the URL meant for the
        // new window.
        val window = WebView(view.context)
        window.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest): Boolean {
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                    adEventListener?.result(AdResult.FAIL, e.message.toString())
                }
                // Returning true stops the hidden window from loading the URL, whether or not the
                // intent started.
                return true
            }
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = window
        // The new WebView must be set on the transport before the message is sent. Returning true
        // tells WebView that a window was created.
        resultMsg.sendToTarget()
        return true
    }
}
