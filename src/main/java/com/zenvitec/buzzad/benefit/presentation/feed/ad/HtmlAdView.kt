/*
 * Shows an ad's HTML creative in a WebView created for each show call, replacing the previous one.
 * A per-load WebViewClient turns page events into listener calls, and each show reports either
 * loaded-then-impressed or failed exactly once. Any navigation inside the page is reported as a
 * click.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeHtml
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * An ad drawn from its HTML in a web view; it reports the page loaded or failed, and a tap as a
 * click.
 */
class HtmlAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface HtmlAdEventListener {
        fun onImpressed()
        fun onClicked()
        fun onHtmlLoaded()
        fun onHtmlLoadFailed(throwable: Throwable)
    }

    private var sessionId: String? = null
    private var launcher: Launcher? = null
    private var listener: HtmlAdEventListener? = null
    private var webView: WebView? = null

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun setLauncher(launcher: Launcher?) {
        this.launcher = launcher
    }

    fun setOnHtmlAdEventListener(listener: HtmlAdEventListener) {
        this.listener = listener
    }

    /**
     * A listener needs to be set before this call, because every result goes only to it.
     */
    fun show(ad: Ad) {
        val creative = ad.creative as? CreativeHtml
            ?: return listener?.onHtmlLoadFailed(IllegalArgumentException("Ad ${ad.id} has no HTML creative")) ?: Unit
        // The previous web view is torn down first, so only one is ever attached.
        onDestroy()
        val view = WebView(context)
        view.webViewClient = object : WebViewClient() {
            // These flags belong to this load's client, so every show starts with both of them
            // false.
            private var failed = false
            private var reported = false

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Only failed is reset when a page starts, while reported stays set, so a later
                // page in the same view cannot report a second result.
                failed = false
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A null request is treated as main-frame. Errors in subresources such as images
                // are ignored and do not fail the ad.
                if (request?.isForMainFrame != false && !failed && !reported) {
                    failed = true
                    reported = true
                    listener?.onHtmlLoadFailed(IllegalStateException(error?.description?.toString() ?: "HTML load failed"))
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // The WebView reports that a page finished even after a main-frame error, and the
                // failed flag stops that from being reported as success. Impression is reported
                // right after loaded, in the same step.
                if (!failed && !reported) {
                    reported = true
                    listener?.onHtmlLoaded()
                    listener?.onImpressed()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                listener?.onClicked()
                // Returning false lets the WebView open the target itself, inside this view.
                return false
            }
        }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        webView = view
        // HTML is loaded from the string with no base URL, as UTF-8 text/html.
        view.loadDataWithBaseURL(null, creative.html, "text/html", "utf-8", null)
    }

    fun onDestroy() {
        // Removing the view and destroying it releases the WebView. A second call finds null and
        // does nothing.
        webView?.let {
            removeView(it)
            it.destroy()
        }
        webView = null
    }
}
