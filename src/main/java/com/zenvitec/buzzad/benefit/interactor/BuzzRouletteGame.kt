/*
 * Adapts the SdkFeedGame interface onto the static BuzzRoulette API, so each method forwards to
 * BuzzRoulette and returns its result unchanged. Listener and config objects from the benefit
 * roulette package are wrapped or copied into their BuzzRoulette counterparts at the call
 * boundary, so callers never handle BuzzRoulette types directly. The class holds no fields of its
 * own. The two-argument init is the one that reaches BuzzRoulette.initialize, and the deprecated
 * three-argument init delegates to it.
 */
package com.zenvitec.buzzad.benefit.interactor

import android.app.Activity
import android.app.Application
import android.content.Context

import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.presentation.feed.game.FeedGameStartListener
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.roulette.RouletteBIEventListener
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener
import com.zenvitec.buzzroulette.BuzzRoulette
import com.zenvitec.buzzroulette.BuzzRouletteNotificationAction
import com.zenvitec.buzzroulette.BuzzRouletteNotificationServiceConfig
import com.zenvitec.buzzroulette.BuzzRouletteNotificationStatusListener

import io.reactivex.Single

internal class BuzzRouletteGame : SdkFeedGame {
	override fun getNotificationCount(): Single<Int> {
		return BuzzRoulette.getAvailableTicketCount()
	}

	override fun getNotificationStatus(): Boolean {
		return BuzzRoulette.getNotificationStatus()
	}

	override fun isAvailable(): Boolean {
		return BuzzRoulette.isAvailable()
	}

	@Deprecated(
		message = "RouletteBIEventListener가 더 이상 사용되지 않습니다.",
		replaceWith = ReplaceWith(expression = "init(application, appId)", "com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame.init"),
		level = DeprecationLevel.WARNING,
	)
	/**
	 * The listener argument is dropped here; only application and appId reach BuzzRoulette.
	 */
	override fun init(application: Application, appId: String, rouletteBIEventListener: RouletteBIEventListener) {
		// RouletteBIEventListener가 더 이상 사용되지 않습니다.
		init(application, appId)
	}

	override fun init(application: Application, appId: String) {
		BuzzRoulette.initialize(application, appId)
	}

	/**
	 * Returns true unconditionally, which is what separates this implementation from
	 * UnintegratedBuzzRouletteGame, where the same call returns false.
	 */
	override fun isIntegrated(): Boolean {
		return true
	}

	override fun isProfileSet(): Boolean {
		return BuzzRoulette.isProfileSet()
	}

	override fun launch(context: Context): Single<Boolean> {
		return BuzzRoulette.launch(context)
	}

	override fun setZenvitecEnabled(isEnabled: Boolean) {
		BuzzRoulette.setZenvitecEnabled(isEnabled)
	}

	override fun setNotificationAction(rouletteNotificationAction: RouletteNotificationAction?) {
		// A null action is passed on as null. Otherwise the action is wrapped in an anonymous
		// BuzzRouletteNotificationAction whose click handler forwards the activity and returns the
		// wrapped action's Boolean.
		BuzzRoulette.setNotificationAction(rouletteNotificationAction?.let {
			object : BuzzRouletteNotificationAction {
				override fun onNotificationClick(activity: Activity): Boolean {
					return rouletteNotificationAction.onNotificationClick(activity)
				}
			}
		})
	}

	override fun setNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig) {
		BuzzRoulette.setNotificationServiceConfig(rouletteNotificationServiceConfig.run {
			BuzzRouletteNotificationServiceConfig().apply {
				// Inside apply, a bare this is the new BuzzRouletteNotificationServiceConfig, so
				// this@run is needed to read from the source config. Only these five fields are
				// copied, so a field added to either type is not carried across unless it is
				// listed here.
				this.channelName = this@run.channelName
				this.largeIconResourceId = this@run.largeIconResourceId
				this.smallIconResourceId = this@run.smallIconResourceId
				this.text = this@run.text
				this.title = this@run.title
			}
		})
	}

	override fun setNotificationStatus(context: Context, useNotification: Boolean, rouletteNotificationStatusListener: RouletteNotificationStatusListener) {
		// The anonymous listener relays isActive, code and reason unchanged to the caller's
		// listener.
		BuzzRoulette.setNotificationStatus(context, useNotification, object : BuzzRouletteNotificationStatusListener {
			override fun onStatus(isActive: Boolean, code: Int, reason: String) {
				rouletteNotificationStatusListener.onStatus(isActive, code, reason)
			}
		})
	}

	override fun setProfile(externalProfile: ExternalProfile, adid: String) {
		// Only externalId and the string form of extra are sent. What that string looks like
		// depends entirely on extra's own toString.
		BuzzRoulette.setProfile(externalProfile.externalId, adid, externalProfile.extra.toString())
	}

	override fun start(activity: Activity, listener: FeedGameStartListener?) {
		// The possibly null listener is passed as is into BuzzRouletteStartListener, which is what
		// BuzzRoulette receives.
		BuzzRoulette.start(activity, BuzzRouletteStartListener(listener))
	}
}
