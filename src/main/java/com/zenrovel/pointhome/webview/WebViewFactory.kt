/*
 * Builds a configured WebView for SDK callers and reports page-load completion and load errors
 * back through an OnWebViewListener. createWebView constructs the view, optionally enables
 * third-party cookies and an optionally present GfpSdk hook, applies settings, installs a
 * WebViewClient, and last appends SDK tags to the user agent. The client keeps navigation on
 * allow-listed hosts inside the WebView. It sends every other URL to Android activities through
 * the private action*Task helpers. Each helper launches from PointHomeSDK.appContext with
 * FLAG_ACTIVITY_NEW_TASK, and its Boolean result becomes the client's override decision.
 */
package com.zenrovel.pointhome.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.R
import com.zenrovel.pointhome.core.utils.LogTracer

/**
 * Holds no state of its own; each createWebView call builds a new WebView and client, so views
 * share only process-wide WebView state such as cookies and the debugging switch.
 */
object WebViewFactory {
    private const val TAG = "[WebViewFactory]"
    /**
     * Appended with BRIDGE_VER to the default user agent at the end of createWebView, so pages can
     * tell they are running inside this SDK.
     */
    private const val NATIVE_VER = "NativeSDK/2.1.6"
    private const val BRIDGE_VER = "PointHome/1.7.0"

    /**
     * Returns null instead of throwing when the WebView itself cannot be constructed, so callers
     * must handle a missing view; every later failure inside is caught and logged, and the view is
     * still returned.
     */
    @SuppressLint("SetJavaScriptEnabled")
    internal fun createWebView(context: Context, listener: OnWebViewListener): WebView? {
        val webView = try {
            WebView(context)
        } catch (e: Exception) {
            LogTracer.e { "$TAG createWebView Failed :: ${e.message}" }
            return null
        }
        // Third-party cookies and the GfpSdk hook are only set up when PointHomeSDK.namValue is
        // true; otherwise both are skipped.
        if (PointHomeSDK.namValue) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

            // GfpSdk 리플렉션 호출 (Optional)
            try {
                // The class is looked up by name so the SDK runs without that dependency; when it
                // is absent, the ClassNotFoundException branch just logs and creation continues.
                val sdkClass = Class.forName("com.naver.gfpsdk.GfpSdk")
                val method = sdkClass.getMethod("registerWebView", WebView::class.java)
                method.invoke(null, webView) // Java static 메서드라 첫 인자 null
                LogTracer.d { "$TAG GfpSdk registerWebView success" }
            } catch (e: ClassNotFoundException) {
                LogTracer.e { "$TAG GfpSdk Not Found." }
            } catch (e: Exception) {
                LogTracer.e { "$TAG GfpSdk Exception: ${e.message ?: "Unknown"}" }
            }
        }
        webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
            loadWithOverviewMode = true
            useWideViewPort = true
            displayZoomControls = false
            // This static call switches remote debugging for every WebView in the process, not
            // just this one, even though it sits inside the settings block.
            WebView.setWebContentsDebuggingEnabled(PointHomeSDK.logTraceValue)
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
        }

        // Returning false from either shouldOverrideUrlLoading lets the WebView load the URL
        // itself; returning true means the app took the navigation over.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogTracer.d { "$TAG onPageStarted for : $url" }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                LogTracer.d { "$TAG onPageFinished for : $url" }
                // A page reported with a null URL never reaches the listener.
                if (url != null) {
                    listener.loadFinish(url)
                }
                super.onPageFinished(view, url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Below Android N only this string overload is called, so it repeats the routing
                // of the request overload. From N on, it defers to the default behaviour and the
                // request overload does the work.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        val uri = Uri.parse(url)
                        val host = uri.host
                        LogTracer.e { "$TAG shouldOverrideUrlLoading uri:: $uri" }
                        if (host != null && (host.endsWith("zenrovel.com") || host.endsWith("mncade.com") || host.contains("192.168.0"))) {
                            return false
                        }
                        val scheme = uri.scheme
                        if (scheme != null) {
                            when (scheme) {
                                "market" -> {
                                    return actionMarketTask(uri)
                                }

                                "tel" -> {
                                    return actionTelTask(uri)
                                }

                                "mailto" -> {
                                    return actionMailToTask(uri)
                                }

                                "intent" -> {
                                    return actionIntentTask(uri)
                                }
                            }
                        }
                        LogTracer.e { "$TAG shouldOverrideUrlLoading No filter: $uri" }
                        // Any URL that is neither on an allowed host nor one of the four special
                        // schemes, such as a plain https page elsewhere, goes to whatever app
                        // handles ACTION_VIEW, and the WebView does not load it.
                        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        PointHomeSDK.appContext.startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        LogTracer.e { "$TAG shouldOverrideUrlLoading Exception: ${e.message}" }
                    }
                    return false
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                try {
                    // A null request yields false, leaving the navigation to the WebView.
                    val uri = request?.url ?: return false
                    val host = uri.host
                    LogTracer.e { "$TAG shouldOverrideUrlLoading uri:: $uri" }
                    if (host != null && (host.endsWith("zenrovel.com") || host.endsWith("mncade.com") || host.contains("192.168.0"))) {
                        return false
                    }
                    val scheme = uri.scheme
                    if (scheme != null) {
                        // Example: tel:021234 has no host, so it reaches this when, and
                        // actionTelTask opens the dialer; true is returned, so the WebView never
                        // tries to load the tel: URL.
                        when (scheme) {
                            "market" -> {
                                return actionMarketTask(uri)
                            }

                            "tel" -> {
                                return actionTelTask(uri)
                            }

                            "mailto" -> {
                                return actionMailToTask(uri)
                            }

                            "intent" -> {
                                return actionIntentTask(uri)
                            }
                        }
                    }
                    LogTracer.e { "$TAG shouldOverrideUrlLoading No filter: $uri" }
                    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    PointHomeSDK.appContext.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    LogTracer.e { "$TAG shouldOverrideUrlLoading Exception: ${e.message}" }
                }
                return false
            }

            @Deprecated("Deprecated in Java")
            @Suppress("DEPRECATION", "deprecation")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                LogTracer.e { "$TAG onReceivedError : $errorCode" }
                // This is the only path by which the listener hears of load errors; it receives
                // the raw WebViewClient ERROR_* code.
                listener.httpError(errorCode = errorCode)
            }

            @Suppress("deprecation")
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                // HTTP status errors such as a 404 are only logged and never reach the listener.
                LogTracer.e { "$TAG onReceivedHttpError : ${errorResponse?.statusCode}" }
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // super hands main-frame errors to the overload above, which reports them.
                super.onReceivedError(view, request, error)
                // The mapping only builds a log message; apart from stopLoading on host lookup
                // failures it changes nothing. A null error falls to the else branch.
                val errorMessage = when (error?.errorCode) {
                    WebViewClient.ERROR_AUTHENTICATION -> "Authentication error"
                    WebViewClient.ERROR_BAD_URL -> "Bad URL error"
                    WebViewClient.ERROR_CONNECT -> "Connection error"
                    WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> "SSL Handshake failed"
                    WebViewClient.ERROR_HOST_LOOKUP -> {
                        // Handle host lookup error by stopping the loading phase
                        view?.stopLoading()
                        "Host lookup error"
                    }

                    WebViewClient.ERROR_IO -> "I/O error"
                    WebViewClient.ERROR_PROXY_AUTHENTICATION -> "Proxy authentication error"
                    WebViewClient.ERROR_REDIRECT_LOOP -> "Redirect loop error"
                    WebViewClient.ERROR_TIMEOUT -> "Timeout error"
                    WebViewClient.ERROR_TOO_MANY_REQUESTS -> "Too many requests error"
                    WebViewClient.ERROR_UNKNOWN -> "Unknown error"
                    WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> "Unsupported auth scheme error"
                    WebViewClient.ERROR_UNSUPPORTED_SCHEME -> "Unsupported scheme error"
                    else -> "Error not categorized"
                }
                LogTracer.e { "$TAG onReceivedError : $errorMessage, ${error?.errorCode}" }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // A null view ends the method here, before any dialog is built.
                val context = view?.context ?: return
                // A dialog cannot be shown over a finishing Activity, so the request is cancelled
                // at once instead.
                if (context is Activity && context.isFinishing) {
                    handler?.cancel()
                    return
                }
                try {
                    // The dialog is built on the WebView's own context with R.style.MyDialogTheme,
                    // so that context must be able to host a window.
                    val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
                    builder.setMessage("이 사이트의 보안 인증서는 신뢰하는 보안 인증서가 아닙니다.\n\n계속하시겠습니까?")
                    builder.setPositiveButton("계속하기") { _, _ ->
                        handler?.cancel()
                    }
                    builder.setNegativeButton("취소") { _, _ ->
                        handler?.cancel()
                    }
                    val dialog = builder.create()
                    dialog.show()
                    // Width is adjusted after show(), once the dialog window exists; for example,
                    // a 1080-pixel-wide screen gives 1080 * 0.9 = 972 pixels. A failure here is
                    // only logged and leaves the default width.
                    runCatching {
                        val layoutParams = dialog.window?.attributes
                        layoutParams?.width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
                        layoutParams?.let {
                            dialog.window?.attributes = it
                        }
                    }.onFailure {
                        LogTracer.e { "$TAG onReceivedSslError :: ${it.message}" }
                    }
                } catch (e: Exception) {
                    LogTracer.e { "$TAG onReceivedSslError :: ${e.message}" }
                    // If building or showing the dialog fails, the handler is cancelled so it
                    // still gets an answer.
                    handler?.cancel()
                }
            }
        }
        // Runs once per new WebView and reads the current default string, giving for example
        // "<default UA> NativeSDK/2.1.6 PointHome/1.7.0".
        webView.settings.userAgentString = "${webView.settings.userAgentString} $NATIVE_VER $BRIDGE_VER"
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        LogTracer.d { "$TAG UserAgentInfo : ${webView.settings.userAgentString}" }
        return webView
    }

    private fun actionMarketTask(uri: Uri): Boolean {
        try {
            LogTracer.d { "$TAG actionMarketTask Start :: uri : $uri" }
            val packageName = uri.getQueryParameter("id")
            val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=$packageName")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (marketIntent.resolveActivity(PointHomeSDK.appContext.packageManager) != null) {
                PointHomeSDK.appContext.startActivity(marketIntent)
            } else {
                val storeIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                PointHomeSDK.appContext.startActivity(storeIntent)
            }
        } catch (e: Exception) {
            LogTracer.e { "$TAG actionMarketTask Exception :: ${e.message}" }
        }
        return true
    }

    /**
     * ACTION_DIAL only prefills the dialer, so the user still places the call and no call
     * permission is needed. Returns true even when no dialer exists.
     */
    private fun actionTelTask(uri: Uri): Boolean {
        try {
            LogTracer.d { "$TAG actionTelTask Start :: uri : $uri" }
            val callIntent = Intent(Intent.ACTION_DIAL, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            PointHomeSDK.appContext.startActivity(callIntent)
        } catch (e: Exception) {
            LogTracer.e { "$TAG actionTelTask Exception :: ${e.message}" }
        }
        return true
    }

    /**
     * Passes the mailto: URI unchanged to a mail app via ACTION_VIEW; like the other helpers, it
     * returns true even when launching fails.
     */
    private fun actionMailToTask(uri: Uri): Boolean {
        try {
            LogTracer.d { "$TAG actionMailToTask Start :: uri : $uri" }
            val mailIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            PointHomeSDK.appContext.startActivity(mailIntent)
        } catch (e: Exception) {
            LogTracer.e { "$TAG actionMailToTask Exception :: ${e.message}" }
        }
        return true
    }

    /**
     * Tries the parsed Intent first, then the launcher of its package, then that package's store
     * page. It returns false when the URI cannot be parsed or when no fallback applies or
     * succeeds, and the WebView then tries to load the URI itself.
     */
    private fun actionIntentTask(uri: Uri): Boolean {
        val actionIntent: Intent? = try {
            LogTracer.d { "$TAG actionIntentTask Start :: uri : $uri" }
            // URI_INTENT_SCHEME parses the intent:...#Intent;...;end form, including fields such
            // as package, action and extras.
            Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
        } catch (e: Exception) {
            LogTracer.e { "$TAG actionIntentTask Exception :: actionIntent parse Exception ${e.message}" }
            null
        }
        if (actionIntent == null) {
            LogTracer.e { "$TAG actionIntentTask: actionIntent is null" }
            return false
        }
        try {
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            PointHomeSDK.appContext.startActivity(actionIntent)
        } catch (e: ActivityNotFoundException) {
            LogTracer.e { "$TAG actionIntentTask ActivityNotFoundException" }
            return try {
                val packageName = actionIntent.`package` ?: ""
                if (packageName.isNotEmpty()) {
                    val packageIntent = PointHomeSDK.appContext.packageManager.getLaunchIntentForPackage(packageName)
                    if (packageIntent != null) {
                        packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        PointHomeSDK.appContext.startActivity(packageIntent)
                        return true
                    }
                }
                if (packageName.isNotEmpty()) {
                    val marketIntent = Intent(Intent.ACTION_VIEW)
                    marketIntent.data = Uri.parse("market://details?id=${packageName}")
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    PointHomeSDK.appContext.startActivity(marketIntent)
                    return true
                }
                false
            } catch (e: Exception) {
                LogTracer.e { "$TAG actionIntentTask Exception :: actionPackageName error ${e.message}" }
                false
            }
        }
        return true
    }

}
