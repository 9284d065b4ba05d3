package com.zenrovel.pointhome

import android.content.Context

/**
 * Entry point of the point-home SDK: keeps the app's credentials and the host's listeners for the
 * requests and events that the point-home page sends.
 */
object PointHomeSDK {
    lateinit var appContext: Context
        private set
    lateinit var appID: String
        private set
    lateinit var appSecret: String
        private set

    internal var cashExchangeListener: ICashExchangeListener? = null
    internal var systemEventListener: ISystemEventListener? = null
    internal var iFrameEventListener: IFrameEventListener? = null

    @JvmStatic
    fun initializer(context: Context, appId: String, appSecret: String) {
        appContext = context.applicationContext
        appID = appId
        this.appSecret = appSecret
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
