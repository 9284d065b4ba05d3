/*
 * Shows the URL passed in the "url" extra in a full-screen WebView. newIntent builds the matching
 * Intent, so the extra key stays private to this class.
 */
package com.kakao.adfit.common.inappbrowser.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The in-app browser for an ad's web link.
 */
class IABActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        // A missing or blank URL closes the activity at once rather than showing an empty page.
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(url)
    }

    companion object {
        private const val EXTRA_URL = "url"

        fun newIntent(context: Context, url: String): Intent =
            Intent(context, IABActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
