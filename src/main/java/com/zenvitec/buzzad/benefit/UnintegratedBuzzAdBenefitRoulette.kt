/*
 * Implements BuzzAdBenefitRoulette for a host where the game is not integrated: init does nothing
 * and every other method throws IllegalStateException with the same message. Callers must check
 * integration before calling anything but init, since no listener is ever invoked; the constructor
 * arguments are stored but never read.
 */
package com.zenvitec.buzzad.benefit

import android.app.Activity
import android.content.Context

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener

class UnintegratedBuzzAdBenefitRoulette(
    private val context: Context,
    private val appId: String,
    private val buzzRoulette: SdkFeedGame
) : BuzzAdBenefitRoulette {
    override fun init(
        feedConfig: FeedConfig?,
        getExternalProfileUseCase: GetExternalProfileUseCase,
        buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService
    ) {
        // Returns without storing anything, so init is the one method that completes normally
        // here.
        return
    }

    override fun checkRouletteAvailability(
        context: Context,
        userProfile: UserProfile,
        rouletteAvailabilityListener: RouletteAvailabilityListener
    ) {
        // Throws before touching the listener, so neither onAvailable nor onNotAvailable is ever
        // called.
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    override fun getAvailableRouletteTicketCount(rouletteAvailableTicketCountListener: RouletteAvailableTicketCountListener) {
        // No zero count is reported here, unlike the integrated failure path; the caller gets an
        // exception instead.
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    override fun getRouletteNotificationStatus(): Boolean {
        // There is no false default for the status; reading it always throws.
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    override fun setRouletteNotificationAction(rouletteNotificationAction: RouletteNotificationAction?) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    override fun setRouletteNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    override fun setRouletteNotificationStatus(context: Context, useNotification: Boolean, rouletteNotificationStatusListener: RouletteNotificationStatusListener) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    override fun startRoulette(activity: Activity, rouletteStartListener: RouletteStartListener) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }
}
