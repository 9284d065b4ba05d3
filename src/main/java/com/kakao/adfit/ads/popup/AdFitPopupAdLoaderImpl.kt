/*
 * Loads popup ads for one ad unit, checking a request policy before each coroutine load starts.
 * The outer loader owns a single session whose shared request builder is reset on every call with
 * the popup type and test mode. The session fetches, wraps the first ad of the response in a
 * LoadedPopupAd, and passes the response's exposure frequency back to the same policy that gates
 * later requests. Listener callbacks fire only when finishLoad accepts the outcome, and a call
 * made while a load is running returns false.
 */
package com.kakao.adfit.ads.popup

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.SystemClock
import com.kakao.adfit.config.AdLoadBase.AdLoadBaseCallback
import com.kakao.adfit.config.AdLoadResponse
import com.kakao.adfit.config.AdLoadSession
import com.kakao.adfit.config.AdLoadSession.AdLoadFailure
import com.kakao.adfit.config.AdLoadSession.AdLoadSessionCallback
import com.kakao.adfit.config.AdLoadSession.AdLoadSuccess
import com.kakao.adfit.config.AdRequestConfig
import com.kakao.adfit.policy.RequestPolicyManager
import com.kakao.adfit.template.AdFetcher
import com.kakao.adfit.template.AdRequestBuilder
import com.kakao.adfit.util.AdFitLogger
import com.kakao.adfit.util.DebugFlags
import com.kakao.adfit.util.LoadJobChannel
import kotlinx.coroutines.launch

internal class AdFitPopupAdLoaderImpl(
    context: Context,
    adUnitId: String
) : AdFitPopupAdLoader() {

    private class PopupAdLoadSession(
        private val context: Context,
        private val adUnitId: String,
        private val owner: AdFitPopupAdLoaderImpl,
        name: String,
        adConfig: AdRequestConfig
    ) : AdLoadSession(name, "Popup Ad", adUnitId, callback = null, config = adConfig) {

        val adRequestBuilder: AdRequestBuilder = AdRequestBuilder(context).apply {
            // A blank unit id throws here, while the outer init builds the session, so
            // constructing the loader fails with IllegalArgumentException.
            this.adUnitId = this@PopupAdLoadSession.adUnitId.takeIf { it.isNotBlank() }
                ?: throw IllegalArgumentException("\"adUnitId\" is blank")
            // Kept as a lambda, so the debug flags are read whenever it is invoked rather than
            // fixed at construction.
            demo = { DebugFlags.isDemoEnabled() || DebugFlags.isDebugEnabled() }
        }

        private val adFetcher: AdFetcher = AdFetcher()

        override fun isOwnerDestroyed() = owner.isDestroyed

        override suspend fun requestAd(i: Int): Any? {
            // The attempt number is passed through unchanged; loadAd always starts with attempt 1.
            return adFetcher.fetch(name(), adRequestBuilder, i)
        }

        override suspend fun createLoadedAd(response: AdLoadResponse): Any {
            val id = response.id
            // first() throws NoSuchElementException if the response carries no ads.
            val ad = response.ads.first()
            val options = response.options

            val loadedAd = AdFitPopupAdImpl(context, adUnitId, id, ad, options, owner.requestPolicy)
            val dspId = ad.dspId
            // Without options the timeout is 0, and expiredTime later reports that same value.
            val loadTimeout = options?.expiredTime ?: 0L

            return LoadedPopupAd(id, dspId, loadedAd, loadTimeout)
        }

        // Hands the exposure frequency from the response over to the request policy.
        override fun onResponse(response: AdLoadResponse) {
            super.onResponse(response)
            // A response without options resets the frequency to 0.
            val exposureFrequency = response.options?.exposureFrequency ?: 0L
            owner.requestPolicy.updateExposureFrequency(exposureFrequency)
        }
    }

    private val loader: PopupAdLoadSession
    private val requestPolicy = RequestPolicyManager(context, adUnitId)

    init {
        loader = PopupAdLoadSession(
            context,
            adUnitId,
            this,
            "AdFitPopupAdLoader(\"$adUnitId\")@${hashCode()}",
            AdRequestConfig(context, adUnitId)
        )
        if (AdFitLogger.enabled) {
            AdFitLogger.debug("${loader.name()} is created.")
        }
    }

    override fun clearRequestPoliciesForTest() {
        // Clearing happens only when the host app has FLAG_DEBUGGABLE set; otherwise the call just
        // logs a warning.
        if ((loader.adRequestBuilder.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AdFitLogger.info("Clearing all request policies for testing.")
            requestPolicy.clearAll()
        } else {
            AdFitLogger.warn("Warning: clearRequestPoliciesForTest() was called in a non-debuggable build. The call has been ignored.")
        }
    }

    override fun isBlockedByRequestPolicy(): Boolean {
        // Either limit alone blocks a request.
        return requestPolicy.isExposureLimitReached() || requestPolicy.isRequestLimitReached()
    }

    override fun isLoading(): Boolean {
        return loader.isLoading()
    }

    override fun loadAd(request: AdFitPopupAdRequest, listener: OnAdLoadListener?): Boolean {
        // The checks run in a fixed order: policy first, then a destroyed owner, then a load
        // already running. Each refusal returns false without calling the listener.
        if (isBlockedByRequestPolicy()) {
            AdFitLogger.warn("Request blocked by request policy.")
            return false
        }

        loader.apply {
            if (isOwnerDestroyed()) {
                AdFitLogger.error("${name()} owner is destroyed.")
                return false
            }

            if (isLoading()) {
                AdFitLogger.warn("${name()} loading is already started.")
                return false
            }

            AdFitLogger.info("Request ${description()}")
            AdFitLogger.verbose("${name()} loading is started.")

            loadStartTime = SystemClock.elapsedRealtime()

            // The builder is shared across calls, so each load overwrites the extension group and
            // test mode left by the previous one.
            adRequestBuilder.apply {
                mediaExtensionAdGroup(
                    when (request.type) {
                        AdFitPopupAd.Type.Transition -> "App_Transition"
                        AdFitPopupAd.Type.Exit -> "App_Exit"
                    }
                )

                testMode(request.testModeEnabled)
            }

            val loadJob = LoadJobChannel()
            loadJob.attach(
                scope.launch {
                    prepareLoad()
                    val state = fetchAd(1)
                    if (finishLoad(loadJob, state)) {
                        if (state is AdLoadSuccess) {
                            // The cast relies on the success state holding the object built by
                            // createLoadedAd.
                            listener?.onAdLoaded((state.ad as LoadedPopupAd).getPopupAd())
                        } else if (state is AdLoadFailure) {
                            listener?.onAdLoadError(state.errorCode)
                        }
                    }
                }
            )

            try {
                // Any send failure is swallowed, and loadAd still returns true.
                loadJob.channel.trySend(Unit)
            } catch (ignored: Exception) {
                // no-op
            }

            // activeJob is kept only if the job is still running at this point; otherwise it is
            // null.
            activeJob = if (loadJob.isActive()) loadJob else null

            return true
        }
    }

    /**
     * Links the loaded popup ad to the session's expiry and validity checks, and records the
     * outcome of loading its images.
     */
    internal class LoadedPopupAd(
        id: String,
        dspId: String,
        private val popupAd: AdFitPopupAdImpl,
        private val loadTimeout: Long
    ) : AdLoadBaseCallback(id, dspId, loadTimeout), AdLoadSessionCallback {

        private var loadResult = false

        fun getPopupAd() = popupAd

        override fun expiredTime() = loadTimeout

        /**
         * Valid once the ad's asset loading has finished.
         */
        override fun isValid() = popupAd.assetLoader.result().isCompleted()

        override suspend fun load(): Any? {
            // The image-load result is returned and also kept in loadResult.
            return popupAd.loadImages().also {
                loadResult = it
            }
        }
    }
}
