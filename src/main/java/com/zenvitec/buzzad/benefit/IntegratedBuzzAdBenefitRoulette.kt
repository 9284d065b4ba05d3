/*
 * Adapts an SdkFeedGame to the BuzzAdBenefitRoulette interface, making roulette availability
 * depend on a fetched external profile and a remote-config flag. init must run first: it stores
 * the feed config and the two lateinit services, then initializes the game and registers a
 * session-ready receiver that sets the profile once a user id exists. checkRouletteAvailability
 * builds an Rx chain that sets the profile if needed, reads the remote flag, passes it to the game
 * and launches it, then reports the Boolean on the main thread. Each listener-facing subscription
 * sits in one CompositeDisposable only until it succeeds or fails.
 */
package com.zenvitec.buzzad.benefit

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class IntegratedBuzzAdBenefitRoulette(
    private val context: Context,
    private val appId: String,
    private val buzzRoulette: SdkFeedGame
) : BuzzAdBenefitRoulette {

    /**
     * Both lateinit services are assigned only in init; any method that uses them before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var getExternalProfileUseCase: GetExternalProfileUseCase
    private lateinit var buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService

    /**
     * Nullable because init accepts null; checkRouletteAvailability throws when it is still null
     * and no profile is set, and refreshExternalProfile skips its fetch.
     */
    private var feedConfig: FeedConfig? = null

    /**
     * Holds each in-flight subscription started through subscribeHeld.
     */
    private val disposables = CompositeDisposable()

    override fun init(
        feedConfig: FeedConfig?,
        getExternalProfileUseCase: GetExternalProfileUseCase,
        buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService
    ) {
        this.feedConfig = feedConfig
        this.getExternalProfileUseCase = getExternalProfileUseCase
        this.buzzAdBenefitRemoteConfigService = buzzAdBenefitRemoteConfigService

        // Runs after the fields are set, because the session receiver it registers reads
        // feedConfig later.
        initBuzzRoulette()
    }

    override fun checkRouletteAvailability(
        context: Context,
        userProfile: UserProfile,
        rouletteAvailabilityListener: RouletteAvailabilityListener
    ) {
        // With no profile yet, the external profile is fetched and set before launch; otherwise
        // only the remote flag is read and the game launched. A null feedConfig throws
        // synchronously here, before any listener call.
        val source = if (!buzzRoulette.isProfileSet) {
            setRouletteProfileUserAndLaunch(context, userProfile, (feedConfig ?: throw IllegalStateException("FeedConfig is not set")).unitId)
        } else {
            rouletteLaunch(context)
        }

        source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeHeld(
                { success ->
                    if (success && buzzRoulette.isAvailable) {
                        rouletteAvailabilityListener.onAvailable()
                    } else {
                        rouletteAvailabilityListener.onNotAvailable()
                    }
                },
                {
                    rouletteAvailabilityListener.onNotAvailable()
                }
            )
    }

    override fun getAvailableRouletteTicketCount(
        rouletteAvailableTicketCountListener: RouletteAvailableTicketCountListener
    ) {
        getBuzzRouletteNotificationCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeHeld(
                { count ->
                    rouletteAvailableTicketCountListener.onCountFetched(count)
                },
                {
                    // A failed count fetch is reported to the listener as zero tickets, not as an
                    // error.
                    rouletteAvailableTicketCountListener.onCountFetched(0)
                }
            )
    }

    /**
     * Holds the subscription in [disposables] only until it ends, so a finished one no longer
     * keeps its listener.
     */
    private fun <T : Any> Single<T>.subscribeHeld(onResult: (T) -> Unit, onFailure: (Throwable) -> Unit) {
        val observer = object : DisposableSingleObserver<T>() {
            override fun onSuccess(result: T) {
                // delete removes the observer from the composite without disposing it, which is
                // enough once the Single has already terminated.
                disposables.delete(this)
                onResult(result)
            }

            override fun onError(e: Throwable) {
                disposables.delete(this)
                onFailure(e)
            }
        }
        // Added before subscribe, so a result delivered synchronously still finds the observer in
        // the set to delete.
        disposables.add(observer)
        subscribe(observer)
    }

    override fun getRouletteNotificationStatus(): Boolean {
        return buzzRoulette.notificationStatus
    }

    override fun setRouletteNotificationAction(rouletteNotificationAction: RouletteNotificationAction?) {
        buzzRoulette.setNotificationAction(rouletteNotificationAction)
    }

    override fun setRouletteNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig) {
        buzzRoulette.setNotificationServiceConfig(rouletteNotificationServiceConfig)
    }

    override fun setRouletteNotificationStatus(context: Context, useNotification: Boolean, rouletteNotificationStatusListener: RouletteNotificationStatusListener) {
        buzzRoulette.setNotificationStatus(context, useNotification, rouletteNotificationStatusListener)
    }

    override fun startRoulette(activity: Activity, rouletteStartListener: RouletteStartListener) {
        buzzRoulette.start(activity, StartRouletteCallback(rouletteStartListener))
    }

    /**
     * Fetches the external profile for unitId, sets it on the game with the user's adId, reads the
     * remote flag, passes it to the game and returns the game's launch result; errors are logged
     * and passed on.
     */
    fun setRouletteProfileUserAndLaunch(context: Context, profile: UserProfile, unitId: String): Single<Boolean> {
        return getExternalProfile(unitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                setBuzzRouletteProfile(it, profile.adId)
                isFeedRouletteEnabled()
            }.flatMap {
                setBuzzRouletteZenvitecEnabled(it)
                buzzRouletteLaunch(context)
            }.doOnError {
                BuzzLog.e(TAG, "Fail to setRouletteProfileUserAndLaunch: $it")
            }
    }

    /**
     * Same as the second half of setRouletteProfileUserAndLaunch, for a game that already has a
     * profile.
     */
    fun rouletteLaunch(context: Context): Single<Boolean> {
        return isFeedRouletteEnabled()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                setBuzzRouletteZenvitecEnabled(it)
                buzzRouletteLaunch(context)
            }.doOnError {
                BuzzLog.e(TAG, "Fail to get isFeedRouletteEnabled: $it")
            }
    }

    fun getExternalProfile(unitId: String): Single<ExternalProfile> {
        return getExternalProfileUseCase.execute(unitId)
    }

    fun getBuzzRouletteNotificationCount(): Single<Int> {
        return buzzRoulette.notificationCount
    }

    fun isFeedRouletteEnabled(): Single<Boolean> {
        return buzzAdBenefitRemoteConfigService.isFeedRouletteEnabled()
    }

    fun initBuzzRoulette() {
        // The game needs the Application, taken from the stored context's application context.
        buzzRoulette.init(context.applicationContext as Application, appId)

        SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(
            context,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val buzzAdBenefit = BuzzAdBenefit.getInstance()
                    val profile = buzzAdBenefit.core.userProfile

                    // Refreshes only once a non-empty user id exists; the feedConfig field is read
                    // when the broadcast arrives, not when the receiver is registered.
                    if (!TextUtils.isEmpty(profile.userId)) {
                        refreshExternalProfile(profile.adId, feedConfig)
                    }
                }
            },
            BuzzAdBenefit.getInstance().core.userProfile
        )
    }

    fun setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled: Boolean) {
        buzzRoulette.setZenvitecEnabled(isFeedRouletteEnabled)
    }

    fun setBuzzRouletteProfile(externalProfile: ExternalProfile, adId: String) {
        buzzRoulette.setProfile(externalProfile, adId)
    }

    fun buzzRouletteLaunch(context: Context): SingleSource<Boolean> {
        return buzzRoulette.launch(context)
    }

    private fun refreshExternalProfile(adid: String, feedConfig: FeedConfig?) {
        // Skips the fetch when the game already has a profile or no feed config was given; a
        // failure is only logged, leaving the profile unset so the next availability check fetches
        // it again.
        if (!buzzRoulette.isProfileSet && feedConfig != null) {
            getExternalProfileUseCase.execute(feedConfig.unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeHeld(
                    { externalProfile -> setBuzzRouletteProfile(externalProfile, adid) },
                    { error -> BuzzLog.e(TAG, "Fail to get externalProfile: $error") }
                )
        }
    }

    companion object {
        const val TAG = "BuzzAdBenefitRoulette"
    }
}
