package com.zenrovel.pointhome.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.checkNetworkState
import com.zenrovel.pointhome.databinding.PhMainPresenterBinding
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.webview.OnWebViewListener
import com.zenrovel.pointhome.webview.WebViewFactory
import com.zenrovel.pointhome.webview.js.JsBridgeInterface
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The point-home screen's view: the page in a WebView with the JS bridge, a state view over it
 * while the page loads or cannot be loaded, and the handling of the events the page posts on the
 * bridge's event bus. The activity's lifecycle reaches it as an SDK observer.
 */
internal abstract class BasePointHomePresenter(
    context: Context,
    attrs: AttributeSet?,
    serviceData: PointHomeServiceData
) : FrameLayout(context, attrs), OnWebViewListener, PointHomeSDK.ISdkObserver {

    /** Subclasses override it; the initialisers below read the constructor's value. */
    open val serviceData: PointHomeServiceData = serviceData

    val binding: ViewBinding = PhMainPresenterBinding.inflate(LayoutInflater.from(context), this, true)
    var webView: WebView? = null
    var dialog: AlertDialog? = null
    var webViewStateUI: WebViewStateView? = null
    var mainBridgeHandler: JsBridgeInterface? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionLogger(CoroutineExceptionHandler))
    private val stateContainer get() = (binding as PhMainPresenterBinding).stateContainer

    /** Set when the page failed, so the page-finished call that follows keeps the error shown. */
    private var loadFailed = false

    init {
        webViewStateUI = WebViewStateView(context).also { stateContainer.addView(it) }
        LogTracer.d { WebViewStateAddedLog() }
        LogTracer.d { WebViewCreatingLog() }
        webView = WebViewFactory.createWebView(context, this)?.also { view ->
            mainBridgeHandler = JsBridgeInterface(view, serviceData).also { view.addJavascriptInterface(it, BRIDGE_NAME) }
            LogTracer.d { JsBridgeAddedLog() }
            (binding as PhMainPresenterBinding).root.addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            LogTracer.d { WebViewAddedToRootLog() }
        }
        nativeEventObserve()
    }

    /** Loads the page at baseHost, or shows the network error when the device is offline. */
    fun startServiceSetup(baseHost: String) {
        LogTracer.d { PrefixedLog("startServiceSetup called with baseHost=$baseHost")() }
        loadFailed = false
        stateContainer.visibility = VISIBLE
        if (!context.checkNetworkState()) {
            LogTracer.e { NetworkNotConnectedLog() }
            httpError(errorCode = 0)
            return
        }
        webViewStateUI?.requestStateUrl(baseHost)
        webView?.loadUrl(baseHost)
    }

    private fun nativeEventObserve() {
        val bus = mainBridgeHandler?.clientEventBus ?: return
        scope.launch {
            LogTracer.d { NativeEventObserveStartedLog() }
            bus.events.collect(NativeEventCollector(this@BasePointHomePresenter))
        }
    }

    override fun loadFinish(url: String) {
        if (!loadFailed) {
            LogTracer.d { ClearStateUiLog() }
            stateContainer.visibility = GONE
        }
    }

    override fun httpError(errorCode: Int) {
        LogTracer.e { PrefixedLog("httpError: $errorCode")() }
        loadFailed = true
        stateContainer.visibility = VISIBLE
        webViewStateUI?.showNetworkError()
    }

    override fun onLifecycleEvent(event: PointHomeSDK.LifecycleEvent) {
        when (event) {
            PointHomeSDK.LifecycleEvent.ON_RESUMED -> {
                LogTracer.d { OnResumedLog() }
                webView?.onResume()
                mainBridgeHandler?.onResumed()
                mainBridgeHandler?.sendOnResumeMessage()
            }
            PointHomeSDK.LifecycleEvent.ON_PAUSED -> {
                LogTracer.d { OnPausedLog() }
                webView?.onPause()
                mainBridgeHandler?.onPause()
            }
            PointHomeSDK.LifecycleEvent.ON_DESTROYED -> destroyService()
        }
    }

    private fun destroyService() {
        LogTracer.d { DestroyServiceCalledLog() }
        try {
            scope.cancel()
            dialog?.dismiss()
            mainBridgeHandler?.onDestroy()
            webView?.destroy()
            webView = null
            LogTracer.d { DestroyServiceDoneLog() }
        } catch (e: Exception) {
            LogTracer.e { DestroyServiceErrorLog(e)() }
        }
    }

    fun clearWebViewFocus() {
        LogTracer.d { ClearWebViewFocusLog() }
        try {
            webView?.clearFocus()
        } catch (e: Exception) {
            LogTracer.e { ClearWebViewFocusErrorLog(e)() }
        }
    }

    abstract fun handleBackPress()

    abstract fun closeMain(data: JSONObject)

    /** Opens the page's link in this WebView; subclasses add the full-screen switch. */
    open fun handleInWebBrowser(event: Event.InWebBrowser) {
        webView?.loadUrl(event.url)
    }

    fun handleExpireEvent() {
        LogTracer.w { HandleExpireEventLog() }
        PrefRepository.Account(serviceData.appID).clear()
    }

    fun handleWidgetEvent(event: Event.Widget) = LogTracer.d { WidgetEventLog(event)() }

    // The ad events reach the ad controllers (advertise/controller) once the ADCash loaders are in
    // the build; until then they are logged.
    fun handleInterstitialEvent(event: Event.Interstitial) = LogTracer.d { PrefixedLog("handleInterstitialEvent: $event")() }

    fun handleInterstitialRewardEvent(event: Event.InterstitialReward) = LogTracer.d { PrefixedLog("handleInterstitialRewardEvent: $event")() }

    fun handleLoadNativeLoad(event: Event.NativeLoad) = LogTracer.d { NativeLoadEventLog(event)() }

    fun handleNativeEvent(event: Event.NativeOpen) = LogTracer.d { NativeOpenEventLog(event)() }

    fun handleNativeClose(event: Event.NativeClose) = LogTracer.d { NativeCloseEventLog(event)() }

    fun handleNativeHide(event: Event.NativeHide) = LogTracer.d { NativeHideEventLog(event)() }

    fun handleNativeMove(event: Event.NativeMove) = LogTracer.d { NativeMoveEventLog(event)() }

    fun handleBannerEvent(event: Event.BannerOpen) = LogTracer.d { HandleBannerEventLog(event)() }

    fun handleLoadBannerEvent(event: Event.BannerLoad) = LogTracer.d { LoadBannerEventLog(event)() }

    fun handleBannerClose(event: Event.BannerClose) = LogTracer.d { HandleBannerCloseLog(event)() }

    fun handleBannerHide(event: Event.BannerHide) = LogTracer.d { HandleBannerHideLog(event)() }

    fun handleBannerMove(event: Event.BannerMove) = LogTracer.d { HandleBannerMoveLog(event)() }

    companion object {
        /** The name the page reaches the bridge's postMessage under. */
        const val BRIDGE_NAME = "PointHome"
    }
}
