/*
 * The initialisers build the screen in order: the state view, then the WebView with its bridge,
 * then the ad layers, then the collector of bridge events, which depends on the bridge.
 * startServiceSetup loads the page, and loadFinish and httpError then decide through loadFailed
 * whether the state container hides. Page events are collected by NativeEventCollector on the main
 * dispatcher, and the public handle methods drive the ad controllers and reply through answer.
 * ON_DESTROYED tears everything down, leaving webView null and the scope cancelled.
 */
package com.zenrovel.pointhome.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.advertise.controller.BannerADController
import com.zenrovel.pointhome.advertise.controller.InterstitialADController
import com.zenrovel.pointhome.advertise.controller.NativeADController
import com.zenrovel.pointhome.advertise.entity.ADLoadEntity
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.checkNetworkState
import com.zenrovel.pointhome.core.utils.putResultAndCallback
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

    /**
     * Inflated into this view during construction. Its declared type is ViewBinding, so every use
     * casts it back to PhMainPresenterBinding.
     */
    val binding: ViewBinding = PhMainPresenterBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null when WebViewFactory returns none, and again after destroyService. Every use goes
     * through a safe call, so in both cases those calls do nothing.
     */
    var webView: WebView? = null
    var dialog: AlertDialog? = null
    var webViewStateUI: WebViewStateView? = null
    var mainBridgeHandler: JsBridgeInterface? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the Main dispatcher
     * runs the collected page events on the UI thread. destroyService cancels the scope, and
     * nothing restarts it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionLogger(CoroutineExceptionHandler))
    private val stateContainer get() = (binding as PhMainPresenterBinding).stateContainer

    private var bannerAD: BannerADController? = null
    private var nativeAD: NativeADController? = null
    private var interstitialAD: InterstitialADController? = null

    /** Set when the page failed, so the page-finished call that follows keeps the error shown. */
    private var loadFailed = false

    init {
        // Created first so that startServiceSetup and httpError find it in place.
        webViewStateUI = WebViewStateView(context).also { stateContainer.addView(it) }
        LogTracer.d { WebViewStateAddedLog() }
        LogTracer.d { WebViewCreatingLog() }
        // The bridge is attached before any URL is loaded, since loading starts only in
        // startServiceSetup. Index 0 puts the WebView beneath every view already in the root.
        webView = WebViewFactory.createWebView(context, this)?.also { view ->
            mainBridgeHandler = JsBridgeInterface(view, serviceData).also { view.addJavascriptInterface(it, BRIDGE_NAME) }
            LogTracer.d { JsBridgeAddedLog() }
            (binding as PhMainPresenterBinding).root.addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            LogTracer.d { WebViewAddedToRootLog() }
        }
        // Must follow the WebView's insertion, so that indexes 1 and 2 place the ad layers above
        // the page.
        initializeAdViews()
        // Called last because it needs mainBridgeHandler. When no WebView was created there is no
        // bridge, and no page event is observed.
        nativeEventObserve()
    }

    /** The banner and popup ad views lie over the page; each answers the page's callback. */
    private fun initializeAdViews() {
        LogTracer.d { InitializeAdViewsLog() }
        val root = (binding as PhMainPresenterBinding).root
        bannerAD = BannerADController(context).apply {
            // The callback string from the controller is passed to answer, which replies to the
            // page function that asked for the ad.
            onAdLoaded = { LogTracer.d { BannerAdLoadedLog() }; answer(it, true) }
            onAdFailed = { LogTracer.e { BannerAdFailedLog() }; answer(it, false) }
            // JSONObject.quote turns the value into a quoted, escaped JSON string, e.g. ab"c
            // becomes "ab\"c".
            onAdClicked = { LogTracer.d { BannerAdClickedLog(it)() }; mainBridgeHandler?.sendOnclickMessage(JSONObject.quote(it)) }
        }
        // Children already at index 1 and above shift up, so the banner sits right above the
        // WebView.
        root.addView(bannerAD, 1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        LogTracer.d { BannerAdViewAddedLog() }
        nativeAD = NativeADController(context).apply {
            onAdLoaded = { LogTracer.d { NativeAdLoadedLog() }; answer(it, true) }
            onAdFailed = { LogTracer.e { NativeAdFailedLog() }; answer(it, false) }
            onAdClicked = { LogTracer.d { NativeAdClickedLog(it)() }; mainBridgeHandler?.sendOnclickMessage(JSONObject.quote(it)) }
        }
        root.addView(nativeAD, 2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        LogTracer.d { NativeAdViewAddedLog() }
    }

    private fun answer(callback: String, success: Boolean) {
        // E.g. answer("cb1", true) sends {"result":"'{\"success\": true}'","callback":"cb1"}, so
        // the result text is the success JSON wrapped in single quotes.
        mainBridgeHandler?.sendCallbackMessage(JSONObject().putResultAndCallback("'{\"success\": $success}'", callback))
    }

    private fun loadInterstitial(entity: ADLoadEntity, callback: String) {
        // The previous controller is destroyed first, so only the newest interstitial and its
        // callbacks remain.
        interstitialAD?.onDestroy()
        interstitialAD = InterstitialADController(context).apply {
            onAdClosed = { success, cb -> LogTracer.d { PrefixedLog("InterstitialADController onAdClosed: $cb")() }; answer(cb, success) }
            onAdFailed = { LogTracer.e { PrefixedLog("InterstitialADController onAdFailed: $it")() }; answer(it, false) }
            // Uses the serviceData property, which a subclass may override, unlike the
            // initialisers above.
            loadAd(entity, serviceData, callback)
        }
    }

    /** Loads the page at baseHost, or shows the network error when the device is offline. */
    fun startServiceSetup(baseHost: String) {
        LogTracer.d { PrefixedLog("startServiceSetup called with baseHost=$baseHost")() }
        // Reset first, so that after an error a retry lets the next loadFinish hide the state
        // container again.
        loadFailed = false
        stateContainer.visibility = VISIBLE
        if (!context.checkNetworkState()) {
            LogTracer.e { NetworkNotConnectedLog() }
            // Being offline is shown as error code 0, through the same path as a page error.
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
            // Collection lasts until destroyService cancels the scope.
            bus.events.collect(NativeEventCollector(this@BasePointHomePresenter))
        }
    }

    override fun loadFinish(url: String) {
        // E.g. when a load fails, httpError runs before the page-finished call arrives; loadFailed
        // is then true, so the error stays visible until startServiceSetup runs again.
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
                bannerAD?.onResume()
                nativeAD?.onResume()
                interstitialAD?.onResume()
                mainBridgeHandler?.onResumed()
                mainBridgeHandler?.sendOnResumeMessage()
            }
            PointHomeSDK.LifecycleEvent.ON_PAUSED -> {
                LogTracer.d { OnPausedLog() }
                webView?.onPause()
                bannerAD?.onPause()
                nativeAD?.onPause()
                interstitialAD?.onPause()
                mainBridgeHandler?.onPause()
            }
            PointHomeSDK.LifecycleEvent.ON_DESTROYED -> destroyService()
        }
    }

    private fun destroyService() {
        LogTracer.d { DestroyServiceCalledLog() }
        try {
            // Cancelled first so that no page event reaches the handlers while the ads, bridge and
            // WebView are torn down.
            scope.cancel()
            dialog?.dismiss()
            bannerAD?.onDestroy()
            nativeAD?.onDestroy()
            interstitialAD?.onDestroy()
            mainBridgeHandler?.onDestroy()
            webView?.destroy()
            // Cleared so that later lifecycle calls, loads and focus changes skip the destroyed
            // WebView.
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
        // Empties the stored token for this app ID, so the next PointHomeDataValidate run signs in
        // again.
        PrefRepository.Account(serviceData.appID).clear()
    }

    fun handleWidgetEvent(event: Event.Widget) = LogTracer.d { WidgetEventLog(event)() }

    /**
     * Both interstitial kinds share loadInterstitial and reply when the ad closes or fails.
     */
    fun handleInterstitialEvent(event: Event.Interstitial) = loadInterstitial(event.adLoadEntity, event.callback)

    fun handleInterstitialRewardEvent(event: Event.InterstitialReward) = loadInterstitial(event.adLoadEntity, event.callback)

    fun handleLoadNativeLoad(event: Event.NativeLoad) {
        LogTracer.d { NativeLoadEventLog(event)() }
        // No reply is sent here; the controller's onAdLoaded or onAdFailed answers the page later.
        nativeAD?.loadAd(event.adLoadEntity, serviceData, event.callback)
    }

    fun handleNativeEvent(event: Event.NativeOpen) {
        LogTracer.d { NativeOpenEventLog(event)() }
        try {
            nativeAD?.showPopup(event.adSetting)
            // Answers true only when showPopup returned without throwing; any exception answers
            // false.
            answer(event.callback, true)
        } catch (e: Exception) {
            LogTracer.e { NativeEventExceptionLog(e)() }
            answer(event.callback, false)
        }
    }

    fun handleNativeClose(event: Event.NativeClose) {
        LogTracer.d { NativeCloseEventLog(event)() }
        nativeAD?.closeNative()
        answer(event.callback, true)
    }

    fun handleNativeHide(event: Event.NativeHide) {
        LogTracer.d { NativeHideEventLog(event)() }
        nativeAD?.hideNative()
        answer(event.callback, true)
    }

    fun handleNativeMove(event: Event.NativeMove) {
        LogTracer.d { NativeMoveEventLog(event)() }
        try {
            nativeAD?.showPopup(event.adSetting)
            answer(event.callback, true)
        } catch (e: Exception) {
            LogTracer.e { NativeMoveExceptionLog(e)() }
            answer(event.callback, false)
        }
    }

    fun handleBannerEvent(event: Event.BannerOpen) {
        LogTracer.d { HandleBannerEventLog(event)() }
        bannerAD?.showBanner(event.adSetting)
        answer(event.callback, true)
    }

    fun handleLoadBannerEvent(event: Event.BannerLoad) {
        LogTracer.d { LoadBannerEventLog(event)() }
        bannerAD?.loadAd(event.adLoadEntity, serviceData, event.callback)
    }

    fun handleBannerClose(event: Event.BannerClose) {
        LogTracer.d { HandleBannerCloseLog(event)() }
        bannerAD?.closeBanner()
        answer(event.callback, true)
    }

    fun handleBannerHide(event: Event.BannerHide) {
        LogTracer.d { HandleBannerHideLog(event)() }
        bannerAD?.hideBanner()
        answer(event.callback, true)
    }

    fun handleBannerMove(event: Event.BannerMove) {
        LogTracer.d { HandleBannerMoveLog(event)() }
        bannerAD?.showBanner(event.adSetting)
        answer(event.callback, true)
    }

    companion object {
        /** The name the page reaches the bridge's postMessage under. */
        const val BRIDGE_NAME = "PointHome"
    }
}
