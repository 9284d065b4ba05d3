/*
 * Implements SdkFeedGame with fixed answers and no side effects. Every Boolean query returns
 * false, init and all setters do nothing, and launch completes with false. Only
 * getNotificationCount fails, emitting the error built by createNotIntegratedError. With no state
 * kept, these methods can be called in any order.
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

import io.reactivex.Single

internal class UnintegratedBuzzRouletteGame : SdkFeedGame {
	override fun getNotificationCount(): Single<Int> {
		// The supplier throws instead of returning. Single.error catches that throw and delivers
		// the thrown Throwable to onError, so each subscriber receives a fresh "not integrated"
		// error and never gets a count.
		return Single.error { throw createNotIntegratedError() }
	}

	override fun getNotificationStatus(): Boolean {
		return false
	}

	override fun isAvailable(): Boolean {
		return false
	}

	@Deprecated(
		message = "RouletteBIEventListener가 더 이상 사용되지 않습니다.",
		replaceWith = ReplaceWith(expression = "init(application, appId)", "com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame.init"),
		level = DeprecationLevel.WARNING,
	)
	/**
	 * Ignores every argument, just as the two-argument init below does.
	 */
	override fun init(application: Application, appId: String, rouletteBIEventListener: RouletteBIEventListener) {
		// RouletteBIEventListener가 더 이상 사용되지 않습니다.
	}

	override fun init(application: Application, appId: String) {
	}

	override fun isIntegrated(): Boolean {
		return false
	}

	override fun isProfileSet(): Boolean {
		return false
	}

	override fun launch(context: Context): Single<Boolean> {
		// Completes successfully with false rather than erroring, unlike getNotificationCount.
		return Single.just(false)
	}

	override fun setZenvitecEnabled(isEnabled: Boolean) {}

	override fun setNotificationAction(rouletteNotificationAction: RouletteNotificationAction?) {}

	override fun setNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig) {}

	override fun setNotificationStatus(context: Context, useNotification: Boolean, rouletteNotificationStatusListener: RouletteNotificationStatusListener) {}

	override fun setProfile(externalProfile: ExternalProfile, adid: String) {}

	override fun start(activity: Activity, listener: FeedGameStartListener?) {}

	/**
	 * Builds a plain Throwable rather than an Exception, so a subscriber's catch or filter on
	 * Exception will not match it.
	 */
	private fun createNotIntegratedError(): Throwable {
		return Throwable("BuzzRoulette not integrated")
	}
}
