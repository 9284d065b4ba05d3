/*
 * Holds the SDK's process-wide state in a singleton. initializer must run first, because
 * appContext, appID and appSecret are lateinit and androidID reads through appContext. Requests
 * from the page are forwarded to the host's listeners by requestServiceAble and the webRequest
 * functions, each doing nothing while its listener is unset. Observers of lifecycle events are
 * kept per activity.
 */
package com.zenrovel.pointhome

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zenrovel.pointhome.core.network.Settings
import com.zenrovel.pointhome.core.utils.deviceAndroidID
import com.zenrovel.pointhome.core.utils.partnerAppPackageName
import com.zenrovel.pointhome.core.utils.partnerAppVersionCode
import com.zenrovel.pointhome.core.utils.partnerAppVersionName
import java.util.WeakHashMap

/**
 * Entry point of the point-home SDK: keeps the app's credentials and options, the host's listeners
 * for the requests and events that the point-home page sends, and the per-activity observers that
 * receive the activity lifecycle.
 */
object PointHomeSDK {
    /**
     * Reading any of these three before initializer throws UninitializedPropertyAccessException.
     * Their setters are private, so only initializer assigns them.
     */
    lateinit var appContext: Context
        private set
    lateinit var appID: String
        private set
    lateinit var appSecret: String
        private set

    /**
     * Computed on every read from the application context, not cached.
     */
    val androidID: String
        get() = appContext.deviceAndroidID()

    /** In develop mode the service data sends a test app ID (see PointHomeServiceData.appID). */
    var setDevelopMode: Boolean = false
    var logTraceValue: Boolean = false
    var namValue: Boolean = false
    var widgetCustomData: String = ""

    /** Where the point home was last opened or closed from; the page reads it on initialize. */
    private var callResource: CallResource = CallResource.NATIVE
    /**
     * Read-only view of callResource; only setCaller changes it.
     */
    val caller: CallResource
        get() = callResource

    var serviceAbleListener: IServiceAbleListener? = null

    internal var cashExchangeListener: ICashExchangeListener? = null
    internal var systemEventListener: ISystemEventListener? = null
    internal var iFrameEventListener: IFrameEventListener? = null

    /** Weak keys: an activity that is gone drops its observers with it. */
    private val sdkObservers = WeakHashMap<Activity, MutableList<ISdkObserver>>()

    @JvmStatic
    fun initializer(context: Context, appId: String, appSecret: String) {
        // The application context is kept rather than the given one, so an activity passed here is
        // not held by the singleton.
        appContext = context.applicationContext
        appID = appId
        this.appSecret = appSecret
        // The version code, version name and package name are read from the host app and pushed
        // into the network settings.
        Settings.property.updateProperty(
            appVersionCode = appContext.partnerAppVersionCode(),
            appVersionName = appContext.partnerAppVersionName(),
            appPackageName = appContext.partnerAppPackageName()
        )
        (appContext as? Application)?.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks())
    }

    @JvmStatic
    fun setCashExchangeListener(listener: ICashExchangeListener) {
        cashExchangeListener = listener
    }

    @JvmStatic
    fun setSystemEventListener(listener: ISystemEventListener) {
        systemEventListener = listener
    }

    @JvmStatic
    fun setIFrameEventListener(listener: IFrameEventListener) {
        iFrameEventListener = listener
    }

    fun setCaller(resource: CallResource) {
        callResource = resource
    }

    internal fun addSdkObserver(activity: Activity, observer: ISdkObserver) {
        // The same observer may be added twice and would then appear twice in the list.
        sdkObservers.getOrPut(activity) { mutableListOf() }.add(observer)
    }

    /** A copy, so an observer may remove itself while the list is walked. */
    internal fun getSdkObservers(activity: Activity): List<ISdkObserver> =
        sdkObservers[activity]?.toList().orEmpty()

    internal fun removeSdkObserver(activity: Activity, observer: ISdkObserver) {
        // Removes one occurrence; an activity with no list is ignored.
        sdkObservers[activity]?.remove(observer)
    }

    internal fun requestServiceAble(userKey: String, result: (usable: Boolean, message: String?) -> Unit) {
        // With no listener set, result is not invoked and the caller gets no answer.
        serviceAbleListener?.onRequestServiceAble(userKey, result)
    }

    internal fun webRequestExchange(paymentId: String, result: (String) -> Unit) {
        // The page's payment id is passed as the listener's uuid argument, and the listener
        // answers through result.
        cashExchangeListener?.onRequestExchange(paymentId, result)
    }

    internal fun webRequestSystemEvent(event: String) {
        systemEventListener?.onSystemEvent(event)
    }

    internal fun webRequestIframeEvent(event: String) {
        iFrameEventListener?.onIFrameEvent(event)
    }

    enum class CallResource { BUTTON, NATIVE, WEB }

    enum class LifecycleEvent { ON_RESUMED, ON_PAUSED, ON_DESTROYED }

    internal interface ISdkObserver {
        fun onLifecycleEvent(event: LifecycleEvent)
    }

    interface IServiceAbleListener {
        fun onRequestServiceAble(userKey: String, result: (usable: Boolean, message: String?) -> Unit)
    }

    interface ICashExchangeListener {
        fun onRequestExchange(uuid: String, result: (String) -> Unit)
    }

    interface ISystemEventListener {
        fun onSystemEvent(event: String)
    }

    interface IFrameEventListener {
        fun onIFrameEvent(event: String)
    }
}
