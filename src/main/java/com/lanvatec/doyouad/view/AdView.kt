/*
 * Shows an ad inside a WebView held in a LinearLayout. Callers set the zone, size, padding,
 * background, live mode and refresh interval through setters, then call adLoad, which configures
 * the WebView and loads a bundled HTML template with its placeholders filled in. loadAD builds the
 * query string and posts the page load to the main thread, reporting RELOAD or FAIL through
 * AdEventListener. Window visibility starts or cancels a one-second timer that reloads the ad once
 * the interval has elapsed.
 */
package com.lanvatec.doyouad.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.lanvatec.doyouad.R
import com.lanvatec.doyouad.client.AdWebClient
import com.lanvatec.doyouad.databinding.AdviewLayoutBinding
import com.lanvatec.doyouad.utils.DoyouAdLog
import com.lanvatec.doyouad.utils.DoyouAdUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timer

class AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val TAG = "DoyouAD"
    /**
     * Inflated without a parent; its root is attached to this layout only at the end of adLoad.
     */
    private var binding = AdviewLayoutBinding.inflate(LayoutInflater.from(context))
    private var zoneId = ""
    private var size = ""
    private var width = ""
    private var height = ""

    private var padding = 0
    private var isInterval: Boolean = false
    private var isLive: Boolean = false
    private val INTERVAL_MIN = 30
    private val INTERVAL_MAX = 150
    /**
     * Refresh period in milliseconds, kept between 30000 and 150000 by useInterval.
     */
    private var interval: Long = 0L
    /**
     * Milliseconds counted since the last timed reload. An exact match with interval works because
     * both are multiples of 1000.
     */
    private var stopTime: Long = 0
    /**
     * As an ARGB int, -1 is opaque white.
     */
    private var background = -1

    private var adEventListener: AdEventListener? = null
    /**
     * Read once per view. The template holds PARAM_TEXT, AD_WIDTH and AD_HEIGHT, which loadAD
     * replaces.
     */
    private val htmlPage: String = DoyouAdUtil.readHTMLFromUTF8File(
        resources.openRawResource(R.raw.doyouad_frame)
    )
    private var adActivity: Activity? = null
    private val AD_WIDTH = hashMapOf(
        "320x50" to "320", "320x100" to "320", "300x250" to "300",
        "468x60" to "468", "728x90" to "728", "320x480" to "320"
    )
    private val AD_HEIGHT = hashMapOf(
        "320x50" to "50", "320x100" to "100", "300x250" to "250",
        "468x60" to "60", "728x90" to "90", "320x480" to "480"
    )
    /**
     * Sample zones keyed by size, used whenever isLive is false.
     */
    private val TEST_ZONEID = hashMapOf(
        "320x50" to "ZFJEVDFXUFhib0E9", "320x100" to "WUMxNzNXRmZBV2c9",
        "300x250" to "MWkxTURDLzFXUHc9", "468x60" to "V0ZiSjR6aHNJalk9",
        "728x90" to "b2E1a0p5b0NnSUU9", "320x480" to "UmZ0aTNEcENQWUU9"
    )
    private var adTimer: Timer? = null

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    fun adLoad() {
        with(binding.doyouad) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.setGeolocationEnabled(true)
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.setSupportMultipleWindows(true)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Horizontal padding that centers the ad within the screen width
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
            val width = convertPixelsToDp(screenWidth, this@AdView.context)
            // Example: a 1080px screen at 480 dpi is 360dp wide; with a 320dp ad, (360 - 320) / 2
            // = 20dp, which becomes 60px on each side. A non-numeric width falls back to the
            // screen width, so the result is 0.
            val calculated = (width - (this@AdView.width.toFloatOrNull() ?: width)) / 2
            val paddingWidth =
                convertDpToPixel(calculated, this@AdView.context).toInt()
            // The horizontal centering is applied only together with a positive vertical padding.
            if (padding > 0) binding.doyouadBack.setPadding(paddingWidth, padding, paddingWidth, padding)
            binding.doyouadBack.setBackgroundColor(this@AdView.background)
            webChromeClient = AdWebClient(adEventListener)
            webViewClient = WebViewClient()
            // The page's script sees this as AdBridge. It captures the listener and activity as
            // they are now, so setAdReceivedEvent must come before adLoad.
            addJavascriptInterface(AdBridge(adEventListener, binding, adActivity), "AdBridge")
            // Passing false means the first load sends no RELOAD event.
            loadAD(false)
        }
        addView(binding.root)
    }

    fun setPadding(padding: Int) {
        this.padding = padding
    }

    fun setBackground(color: Int) {
        this.background = color
    }

    fun setZoneId(zoneId: String) {
        this.zoneId = zoneId
    }

    fun setSize(size: String) {
        // A size missing from the maps turns width and height into the text "null".
        this.width = AD_WIDTH[size].toString()
        this.height = AD_HEIGHT[size].toString()
        this.size = size
    }

    fun useInterval(set: Boolean, seconds: Int) {
        isInterval = set
        // Example: 10 becomes 30, so 30000 ms; 200 becomes 150, so 150000 ms.
        interval = when {
            seconds < INTERVAL_MIN -> INTERVAL_MIN
            seconds > INTERVAL_MAX -> INTERVAL_MAX
            else -> seconds
        } * 1000L
    }

    private fun loadAD(calledReload: Boolean) {
        DoyouAdLog.d(TAG, "AD Load")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val date =
                    SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time)
                val locale = DoyouAdUtil.getLocale(context)?.language.toString()
                // Live mode sends the configured zoneId. Otherwise it sends the sample zone for
                // the current size plus sampleYn=Y.
                val test = if (isLive) "zoneId=$zoneId" else "zoneId=${TEST_ZONEID[size]}&sampleYn=Y"
                val parameter = "$test&day=$date&sdkYn=Y&sdkLanguage=$locale"
                // The timer calls loadAD on its own thread, and WebView calls must run on the main
                // thread.
                Handler(Looper.getMainLooper()).post {
                    binding.doyouad.loadDataWithBaseURL(
                        "https://ad.doyouad.com",
                        htmlPage.replace("PARAM_TEXT", parameter).replace("AD_WIDTH", width)
                            .replace("AD_HEIGHT", height), "text/html", "utf-8", null
                    )
                }
                // RELOAD is reported as soon as the load is posted, before the page has finished
                // loading.
                if (calledReload) adEventListener?.result(AdResult.RELOAD, "")
            } else adEventListener?.result(AdResult.FAIL, "The sdk version is lower than 26")
        } catch (e: Exception) {
            adEventListener?.result(AdResult.FAIL, e.message.toString())
        }
    }

    private fun convertPixelsToDp(px: Float, context: Context): Float {
        // Density scale is densityDpi / 160. For example, 480 dpi gives 3, so 300px becomes 100dp.
        return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    private fun convertDpToPixel(dp: Float, context: Context): Float {
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    // Ticks every second and reloads the ad once the configured interval has elapsed
    private fun setTimer() {
        // Runs on a background thread; the first tick comes one second after start.
        if(isInterval) adTimer = timer(initialDelay = 1000, period = 1000) {
            stopTime += 1000
            if (stopTime == interval) {
                stopTime = 0
                loadAD(true)
            }
        }
    }

    fun reLoadAd() {
        // A manual reload is ignored while timed refresh is on.
        if(!isInterval) loadAD(true)
    }

    fun isLive(isLive: Boolean) {
        this.isLive = isLive
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Any state other than VISIBLE cancels the timer. stopTime is not reset, so counting
        // continues from where it stopped.
        if(visibility == VISIBLE) setTimer()
        else if(isInterval) adTimer?.cancel()
    }

    /**
     * Stores the listener and activity that adLoad later hands to the WebView clients and the
     * bridge.
     */
    fun setAdReceivedEvent(activity: Activity, adEventListener: AdEventListener) {
        this.adActivity = activity
        this.adEventListener = adEventListener
    }

    fun removeAd() {
        // Only hides the container on the UI thread; the WebView keeps its loaded page.
        binding.doyouad.post {
            binding.doyouadBack.visibility = GONE
        }
    }

    private fun checkPing(): Boolean {
        return try {
            // Sends one ping packet with a 3-second reply wait. If the process has not exited when
            // exitValue is read, the exception is caught and false is returned.
            val process = Runtime.getRuntime().exec("ping -c 1 -W 3 www.google.com")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                process.waitFor(1, TimeUnit.SECONDS)
            } else process.waitFor()
            process.exitValue() == 0
        } catch (ex: Exception) {
            false
        }
    }

    private fun getNetworkType(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network or no capabilities, the result is NO_CONNECTION.
        val activeNetwork = connectivityManager.activeNetwork ?: return "NO_CONNECTION"
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return "NO_CONNECTION"
        return when {
            // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
            // WIFI_STATE.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI_STATE"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR_STATE"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET_STATE"
            else -> "NO_CONNECTION"
        }
    }

    interface AdEventListener {
        /**
         * error is empty for RELOAD and holds a message for FAIL.
         */
        fun result(result: AdResult, error: String)
    }
}
