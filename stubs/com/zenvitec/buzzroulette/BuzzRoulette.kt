// Stand-in for the roulette mini-game SDK (com.zenvitec.buzzroulette), which is not served: the
// game and its ticket server are not rebuilt. It keeps what it is given; with no ticket server a
// user has no tickets, and starting the game opens nothing but reports it started once available.
package com.zenvitec.buzzroulette

import android.app.Activity
import android.app.Application
import android.content.Context
import io.reactivex.Single

object BuzzRoulette {
    private var appId: String? = null
    private var profileSet = false
    private var zenvitecEnabled = false
    private var notificationStatus = false
    private var notificationAction: BuzzRouletteNotificationAction? = null
    private var notificationServiceConfig: BuzzRouletteNotificationServiceConfig? = null

    interface StartListener {
        fun onStarted()
        fun onFailed(error: Throwable)
    }

    fun initialize(application: Application, appId: String) {
        this.appId = appId
    }

    fun isProfileSet(): Boolean = profileSet

    fun setProfile(externalId: String, adId: String, extra: String) {
        profileSet = appId != null
    }

    fun setZenvitecEnabled(isEnabled: Boolean) {
        zenvitecEnabled = isEnabled
    }

    fun isAvailable(): Boolean = appId != null && profileSet && zenvitecEnabled

    fun launch(context: Context): Single<Boolean> = Single.fromCallable { appId != null }

    fun getAvailableTicketCount(): Single<Int> = Single.fromCallable { 0 }

    fun getNotificationStatus(): Boolean = notificationStatus

    fun setNotificationStatus(context: Context, useNotification: Boolean, listener: BuzzRouletteNotificationStatusListener) {
        notificationStatus = useNotification
        listener.onStatus(useNotification, 0, "")
    }

    fun setNotificationAction(action: BuzzRouletteNotificationAction?) {
        notificationAction = action
    }

    fun setNotificationServiceConfig(config: BuzzRouletteNotificationServiceConfig) {
        notificationServiceConfig = config
    }

    fun start(activity: Activity, listener: StartListener) {
        if (isAvailable()) listener.onStarted() else listener.onFailed(IllegalStateException("roulette is not available"))
    }
}

interface BuzzRouletteNotificationAction {
    fun onNotificationClick(activity: Activity): Boolean
}

interface BuzzRouletteNotificationStatusListener {
    fun onStatus(isActive: Boolean, code: Int, reason: String)
}

class BuzzRouletteNotificationServiceConfig {
    var channelName: String? = null
    var largeIconResourceId: Int? = null
    var smallIconResourceId: Int? = null
    var text: String? = null
    var title: String? = null
}
