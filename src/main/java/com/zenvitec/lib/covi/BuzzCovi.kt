/*
 * Public entry point for loading video ads and their player views. The init block injects four use
 * cases through a Dagger component, and every public method relies on them being set. loadAd turns
 * the caller's config and profile into LoadVideoAdParams and waits at most AD_LOAD_TIMEOUT_SECS.
 * It then reports either a BuzzCoviVideoAd or a typed BuzzCoviVideoAdError to the listener.
 * loadView requests a view and controller pair, wraps the controller with the ad key, and routes
 * player events through map so the play-ended state is recorded before the caller's event listener
 * sees them. Every subscription goes into one shared CompositeDisposable.
 */
package com.zenvitec.lib.covi

import android.content.Context
import android.view.View

import com.zenvitec.lib.covi.internal.di.DaggerBuzzCoviComponent
import com.zenvitec.lib.covi.internal.domain.model.AutoPlay
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoViewParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAdInvalidParameterException
import com.zenvitec.lib.covi.internal.domain.model.VideoAdNoFillException
import com.zenvitec.lib.covi.internal.domain.model.VideoEvent
import com.zenvitec.lib.covi.internal.domain.use_case.ApplyPersistentVideoStatusUseCase
import com.zenvitec.lib.covi.internal.domain.use_case.LoadVideoAdUseCase
import com.zenvitec.lib.covi.internal.domain.use_case.LoadVideoViewUseCase
import com.zenvitec.lib.covi.internal.domain.use_case.UpdatePersistentVideoStatusUseCase

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import javax.inject.Inject

import kr.co.dorlaro.coviad.view.CoviAdPlayerView

class BuzzCovi {
    /**
     * Receives the result of loadAd. The ad passed to onLoaded carries the autoPlay value the
     * caller supplied in its config, not a value taken from the loaded ad.
     */
    interface BuzzCoviAdLoadListener {
        /**
         * Notifies that the ad is loaded
         *
         * @param videoAd The data of loaded video ad
         */
        fun onLoaded(videoAd: BuzzCoviVideoAd)

        /**
         * Notifies the error during loading
         *
         * @param videoAdError The error of video ad
         */
        fun onError(videoAdError: BuzzCoviVideoAdError)
    }

    /**
     * Receives the result of loadView; the controller passed to onLoaded is a
     * BuzzCoviVideoController already bound to the requested ad key.
     */
    interface BuzzCoviViewLoadListener {
        /**
         * Notifies that the ad is loaded and the view is ready to be displayed
         *
         * @param videoView The video view
         * @param videoController The video controller
         */
        fun onLoaded(videoView: View, videoController: BuzzCoviVideoController)

        /**
         * Notifies the error during loading
         *
         * @param videoAdError The error of video view
         */
        fun onError(videoAdError: BuzzCoviVideoViewError)
    }

    @Inject
    internal lateinit var loadVideoAdUseCase: LoadVideoAdUseCase

    @Inject
    internal lateinit var loadVideoViewUseCase: LoadVideoViewUseCase<Context, CoviAdPlayerView>

    @Inject
    internal lateinit var applyPersistentVideoStatusUseCase: ApplyPersistentVideoStatusUseCase

    @Inject
    internal lateinit var updatePersistentVideoStatusUseCase: UpdatePersistentVideoStatusUseCase

    /**
     * Collects the subscriptions made by both loadAd and loadView, shared across every load this
     * instance starts.
     */
    private val disposables = CompositeDisposable()

    init {
        // This must run before any method call. The four lateinit use cases stay unset until this
        // injection, and reading one earlier throws UninitializedPropertyAccessException.
        DaggerBuzzCoviComponent.create().inject(this)
    }

    fun loadAd(videoAdKey: String, config: BuzzCoviConfig, profile: BuzzCoviProfile, listener: BuzzCoviAdLoadListener) {
        // The timeout covers the whole load. If no result arrives within AD_LOAD_TIMEOUT_SECS (3
        // seconds), the error branch receives a TimeoutException and reports TIMEOUT.
        disposables.add(
            loadVideoAdUseCase.execute(
                LoadVideoAdParams(
                    videoAdKey,
                    profile.adId,
                    profile.age,
                    when (profile.gender) {
                        // The when is exhaustive over the profile gender, so a new gender in
                        // BuzzCoviProfile will not compile until it is mapped here.
                        BuzzCoviProfile.Gender.MALE -> LoadVideoAdParams.Gender.MALE
                        BuzzCoviProfile.Gender.FEMALE -> LoadVideoAdParams.Gender.FEMALE
                    },
                    config.autoPlay.toAutoPlay(),
                    config.pcode,
                    config.category,
                ),
            )
                .timeout(AD_LOAD_TIMEOUT_SECS, TimeUnit.SECONDS)
                .subscribe(
                    { buzzCoviVideoAd ->
                        listener.onLoaded(
                            BuzzCoviVideoAd(
                                title = buzzCoviVideoAd.title,
                                description = buzzCoviVideoAd.description,
                                cta = buzzCoviVideoAd.cta,
                                iconUrl = buzzCoviVideoAd.iconUrl,
                                autoPlay = config.autoPlay,
                            ),
                        )
                    },
                    { throwable ->
                        val errorType = when (throwable) {
                            is VideoAdNoFillException -> BuzzCoviVideoAdError.ErrorType.NOFILL
                            is VideoAdInvalidParameterException -> BuzzCoviVideoAdError.ErrorType.INVALID_PARAMETER
                            is TimeoutException -> BuzzCoviVideoAdError.ErrorType.TIMEOUT
                            else -> BuzzCoviVideoAdError.ErrorType.UNKNOWN
                        }

                        // The error object carries throwable.cause rather than the throwable
                        // itself, so its throwable field can be null; the kind of failure is kept
                        // only in errorType and message.
                        listener.onError(
                            BuzzCoviVideoAdError(
                                type = errorType,
                                message = throwable.message,
                                throwable = throwable.cause,
                            ),
                        )
                    },
                ),
        )
    }

    fun loadView(
        context: Context,
        videoAdKey: String,
        autoPlay: BuzzCoviConfig.AutoPlay,
        loadListener: BuzzCoviViewLoadListener,
        videoAdEventListener: BuzzCoviVideoAdEventListener,
        wifiStateChecker: BuzzCoviWifiStateChecker,
    ) {
        // Unlike loadAd, this load has no timeout. Every failure is reported as UNKNOWN with the
        // original throwable attached.
        disposables.add(
            loadVideoViewUseCase.execute(
                LoadVideoViewParams(
                    videoAdKey = videoAdKey,
                    autoPlay = autoPlay.toAutoPlay(),
                    viewContext = context,
                    errorListener = map(videoAdKey, videoAdEventListener),
                    wifiStateCheck = { wifiStateChecker.isWifiConnected() },
                ),
            )
                .subscribe(
                    { pair ->
                        val videoView = pair.first
                        // The internal controller is wrapped together with the ad key and
                        // applyPersistentVideoStatusUseCase, so callers only ever receive the
                        // public BuzzCoviVideoController type.
                        val videoController = pair.second
                        loadListener.onLoaded(
                            videoView,
                            BuzzCoviVideoController(
                                videoAdKey,
                                videoController,
                                applyPersistentVideoStatusUseCase,
                            ),
                        )
                    },
                    { throwable ->
                        loadListener.onError(
                            BuzzCoviVideoViewError(
                                type = BuzzCoviVideoViewError.ErrorType.UNKNOWN,
                                message = throwable.message,
                                throwable = throwable,
                            ),
                        )
                    },
                ),
        )
    }

    // Records whether this ad has played to its end (a replay clears it) and passes every player
    // event on to the caller's listener.
    private fun map(videoAdKey: String, videoAdEventListener: BuzzCoviVideoAdEventListener): (VideoEvent) -> Unit =
        { videoEvent ->
            when (videoEvent) {
                VideoEvent.VideoEnded -> updatePersistentVideoStatusUseCase.updateVideoPlayEnded(videoAdKey, true)
                VideoEvent.Replay -> updatePersistentVideoStatusUseCase.updateVideoPlayEnded(videoAdKey, false)
                else -> Unit
            }
            videoAdEventListener.onVideoAdEvent(videoEvent)
        }

    companion object {
        /**
         * Value in seconds, used only by the timeout in loadAd.
         */
        private const val AD_LOAD_TIMEOUT_SECS = 3L
    }
}

/**
 * Maps the public autoPlay option to the internal option of the same name. Because the when is
 * exhaustive, any new public option must be added here before the code compiles.
 */
private fun BuzzCoviConfig.AutoPlay.toAutoPlay(): AutoPlay {
    return when (this) {
        BuzzCoviConfig.AutoPlay.ENABLED -> AutoPlay.ENABLED
        BuzzCoviConfig.AutoPlay.DISABLED -> AutoPlay.DISABLED
        BuzzCoviConfig.AutoPlay.ON_WIFI -> AutoPlay.ON_WIFI
    }
}
