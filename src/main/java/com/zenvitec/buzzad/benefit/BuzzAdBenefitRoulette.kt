/*
 * Roulette contract for hosts: init once with the feed config, external profile lookup and remote
 * config, then check availability, count tickets, manage the notification and start. Results
 * arrive through the listener interfaces below, except the notification status, which is returned
 * directly.
 */
package com.zenvitec.buzzad.benefit

import android.app.Activity
import android.content.Context
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener

interface BuzzAdBenefitRoulette {
    /**
     * The feed config may be null, as BuzzAdBenefitConfig.feedConfig is when the host set no feed.
     */
    fun init(
        feedConfig: FeedConfig?,
        getExternalProfileUseCase: GetExternalProfileUseCase,
        buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService,
    )

    fun checkRouletteAvailability(context: Context, userProfile: UserProfile, rouletteAvailabilityListener: RouletteAvailabilityListener)
    fun getAvailableRouletteTicketCount(rouletteAvailableTicketCountListener: RouletteAvailableTicketCountListener)
    fun getRouletteNotificationStatus(): Boolean
    fun setRouletteNotificationAction(rouletteNotificationAction: RouletteNotificationAction?)
    fun setRouletteNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig)
    /**
     * The outcome of the change is reported to the status listener, not returned.
     */
    fun setRouletteNotificationStatus(context: Context, useNotification: Boolean, rouletteNotificationStatusListener: RouletteNotificationStatusListener)
    fun startRoulette(activity: Activity, rouletteStartListener: RouletteStartListener)
}

interface RouletteAvailabilityListener {
    fun onAvailable()
    fun onNotAvailable()
}

interface RouletteAvailableTicketCountListener {
    fun onCountFetched(count: Int)
}

/**
 * StartRouletteCallback forwards a feed game's start result here unchanged.
 */
interface RouletteStartListener {
    fun onStarted()
    fun onFailed(error: Throwable)
}
