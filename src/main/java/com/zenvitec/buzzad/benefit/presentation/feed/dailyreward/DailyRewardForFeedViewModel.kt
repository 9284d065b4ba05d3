package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardBottomSheetViewState
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardCtaButtonViewState
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardInterstitialViewState
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardToastViewState
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * A ViewModel that handles View State of the components in overlay of DailyReward, such as
 * floating button, detail bottom sheet, and interstitial.
 */
class DailyRewardForFeedViewModel(
    private val feedViewModel: FeedViewModel,
    private val dailyRewardService: DailyRewardService,
    private val feedRemoteConfigService: FeedRemoteConfigService,
) {

    companion object {
        private const val TAG = "DailyRewardForFeedViewModel"

        internal var interstitialAd: NativeAd? = null
    }

    private var initialized = false
    private lateinit var dailyRewardServiceObserver: Observer<DailyReward>

    private val ctaButtonViewState = MutableLiveData<DailyRewardCtaButtonViewState>()

    private val bottomSheetViewState =
        MutableLiveData<DailyRewardBottomSheetViewState>(DailyRewardBottomSheetViewState.Close)

    private val toastViewState =
        SingleLiveEvent<DailyRewardToastViewState>(DailyRewardToastViewState.Hide)

    private val interstitialViewState =
        MutableLiveData<DailyRewardInterstitialViewState>(DailyRewardInterstitialViewState.Close)

    private val disposables = CompositeDisposable()

    fun getDailyRewardBottomSheetViewState(): LiveData<DailyRewardBottomSheetViewState> {
        return bottomSheetViewState
    }

    fun getDailyRewardCtaButtonViewState(): LiveData<DailyRewardCtaButtonViewState> {
        return ctaButtonViewState
    }

    fun getDailyRewardToastViewState(): LiveData<DailyRewardToastViewState> {
        return toastViewState
    }

    /**
     * Returns the [Single] of banner placement ID on the DailyReward detail bottom sheet.
     */
    fun getDetailBannerPlacementId(): Single<String> {
        return feedRemoteConfigService.dailyRewardDetailBannerPlacementId
    }

    /**
     * Returns the [Single] of banner placement ID on the DailyReward interstitial.
     */
    fun getInterstitialBannerPlacementId(): Single<String> {
        return feedRemoteConfigService.dailyRewardInterstitialBannerPlacementId
    }

    fun getInterstitialViewState(): LiveData<DailyRewardInterstitialViewState> =
        interstitialViewState

    /**
     * Initializes subscription on DailyReward.
     *
     * @param adErrorType error type to notify initialization fail (if it exists). If this is not
     *  null and there is no cache for [DailyReward], you will get
     *  [DailyRewardCtaButtonViewState.Error] which contains [AdErrorType].
     */
    fun init(adErrorType: AdError.AdErrorType?) {
        // A second call while subscribed is a no-op, so the observer and fetch are never
        // registered twice; refresh resets the flag first to re-run this.
        if (initialized) {
            return
        }

        // Set before the checks so that nested callbacks see the model as initialized; each early
        // exit below resets it to false so a later init or refresh can retry.
        initialized = true

        if (!feedViewModel.isPrivacyPolicyGranted()) {
            ctaButtonViewState.value = DailyRewardCtaButtonViewState.Error(
                AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED
            )
            initialized = false
            return
        }

        // A supplied error only wins when nothing is cached; with a cache the stored reward is
        // still shown and the error is ignored.
        if (adErrorType != null && !dailyRewardService.hasDailyRewardCache()) {
            ctaButtonViewState.value = DailyRewardCtaButtonViewState.Error(adErrorType)
            initialized = false
            return
        }

        // The observer is kept in a field because removeObserver needs the same instance;
        // observeForever has no lifecycle owner, so it stays attached until
        // clearDailyRewardObservation removes it.
        dailyRewardServiceObserver = Observer { onDailyRewardChanged(it) }
        dailyRewardService.getDailyReward().observeForever(dailyRewardServiceObserver)
        disposables.add(
            dailyRewardService.fetchDailyReward().subscribe(
                { onDailyRewardLoaded(it) },
                { onDailyRewardLoadFailed(it) },
            )
        )
    }

    /**
     * Should be called in [ViewModel#onCleared] in order to dispose the allocated resources.
     */
    fun onCleared() {
        // The interstitial ad lives in the companion object, so it outlives this instance and must
        // be cleared here explicitly.
        interstitialAd = null
        clearDailyRewardObservation(true)
    }

    /**
     * Should be called in appropriate returning point from the detail bottom sheet page.
     *
     * @param isDetailPageClosed whether the detail bottom sheet is closed on the top of
     * the detail page
     *  If you make an intent to go to your detail bottom sheet, it should be true. It'll try to
     *  show interstitial ad when being set to true.
     *
     */
    fun onDailyRewardBottomSheetClosed(isDetailPageClosed: Boolean) {
        bottomSheetViewState.value = DailyRewardBottomSheetViewState.Close
        // The interstitial only appears if an ad already finished loading; if loading is still
        // pending or failed, closing the sheet shows nothing.
        if (isDetailPageClosed && interstitialAd != null) {
            interstitialViewState.value = DailyRewardInterstitialViewState.Show
        }
    }

    /**
     * Should be called when the user checks [DoNotShowToday] CheckBox.
     */
    fun onDailyRewardDoNotShowTodayChecked() {
        if (!initialized) {
            BuzzLog.d(TAG, "DailyRewardForFeedViewModel is not initialized yet.")
            return
        }

        dailyRewardService.doNotShowTodayChecked(System.currentTimeMillis())
    }

    /**
     * Should be called when the interstitial is closed.
     */
    fun onDailyRewardInterstitialClosed() {
        interstitialViewState.value = DailyRewardInterstitialViewState.Close
    }

    /**
     * Should be called when the ViewModel need to reload [DailyReward] and resubscribe the data.
     */
    fun refresh(adErrorType: AdError.AdErrorType?) {
        if (!initialized && ctaButtonViewState.value !is DailyRewardCtaButtonViewState.Error) {
            return
        }

        // Re-initializes only after an error state or an expired cache; otherwise the current
        // observation is kept and no new fetch is made.
        if (ctaButtonViewState.value is DailyRewardCtaButtonViewState.Error ||
            dailyRewardService.isCacheExpired()
        ) {
            // Clears rather than disposes so the same CompositeDisposable can accept new
            // subscriptions in the following init.
            clearDailyRewardObservation(false)
            init(adErrorType)
        }
    }

    /**
     * Requests to get a reward for daily attendance.
     */
    fun requestDailyRewardAttendance() {
        if (!initialized) {
            BuzzLog.d(TAG, "DailyRewardForFeedViewModel is not initialized yet.")
            return
        }

        disposables.add(
            dailyRewardService.requestAttendance().subscribe(
                { onAttendanceSucceeded(it) },
                { onAttendanceFailed(it) },
            )
        )
    }

    fun showDailyRewardBottomSheet(toastMessage: String? = null) {
        bottomSheetViewState.value =
            DailyRewardBottomSheetViewState.Show(toastMessage)

        // Opening the sheet for an already attended reward also starts loading the interstitial
        // ad.
        if (dailyRewardService.getDailyReward().value?.entryPoint?.isAttended == true) {
            onAttended()
        }
    }

    /**
     * Should be called when it is impossible to request a reward for daily attendance.
     */
    fun showErrorToast(adErrorType: AdError.AdErrorType) {
        val message = DailyRewardToast.getErrorStringFromResource(adErrorType)
        toastViewState.value = DailyRewardToastViewState.Show(message)
    }

    /**
     * Shows the privacy policy UI.
     */
    fun showPrivacyPolicyUi() {
        feedViewModel.showPrivacyPolicyUi()
    }

    private fun onDailyRewardChanged(dailyReward: DailyReward?) {
        dailyReward?.run {
            ctaButtonViewState.value = DailyRewardCtaButtonViewState.Show(this)
            // Every emission with an attended entry point triggers another unit ID subscription
            // and ad load, so several loads may run; the last result to arrive overwrites
            // interstitialAd.
            if (this.entryPoint.isAttended) {
                onAttended()
            }
        }
    }

    private fun onDailyRewardLoaded(dailyReward: DailyReward) {
        // The sheet opens automatically only for a user who has not attended yet and can still
        // check in.
        if (!dailyReward.entryPoint.isAttended && dailyRewardService.isCheckInAvailable()) {
            showDailyRewardBottomSheet()
        }
    }

    private fun onAttendanceSucceeded(dailyReward: DailyReward) {
        showDailyRewardBottomSheet(dailyReward.details.attendanceResultMessage)
    }

    private fun onAttendanceFailed(throwable: Throwable) {
        val adError = AdError(throwable)
        BuzzLog.d(TAG, "Failed to requestDailyRewardAttendance: ", throwable)
        // A failed attendance request switches the button to an error state, which also makes the
        // next refresh re-initialize.
        ctaButtonViewState.value = DailyRewardCtaButtonViewState.Error(
            adError.adErrorType
        )
        showErrorToast(adError.adErrorType)
    }

    private fun onDailyRewardLoadFailed(throwable: Throwable) {
        val adError = AdError(throwable)
        ctaButtonViewState.value = DailyRewardCtaButtonViewState.Error(
            adError.adErrorType
        )
    }

    private fun clearDailyRewardObservation(dispose: Boolean) {
        // The guard avoids touching the lateinit observer before init has assigned it. Calling
        // removeObserver on an unassigned lateinit would throw.
        if (initialized) {
            dailyRewardService.getDailyReward().removeObserver(dailyRewardServiceObserver)
            if (dispose) {
                // dispose is final: a disposed CompositeDisposable disposes anything added later,
                // so this path is only for teardown.
                disposables.dispose()
            } else {
                disposables.clear()
            }
        }
        initialized = false
    }

    private fun onAttended() {
        subscribeInterstitialUnitId()
    }

    private fun subscribeInterstitialUnitId() {
        disposables.add(
            feedRemoteConfigService.dailyRewardInterstitialUnitId.subscribe(
                { loadInterstitialAd(it) },
                { logInterstitialUnitIdError(it) },
            )
        )
    }

    private fun loadInterstitialAd(interstitialUnitId: String) {
        val listener = object : NativeAdLoader.OnAdsLoadedListener {

            override fun onAdsLoaded(nativeAds: MutableCollection<NativeAd>) {
                // Only one ad is requested (count 1); an empty result leaves any earlier
                // interstitialAd in place.
                if (nativeAds.isNotEmpty()) {
                    interstitialAd = nativeAds.first()
                }
            }

            override fun onLoadError(error: AdError) {
                BuzzLog.d(TAG, "Failed to load interstitial ad: $error")
            }
        }

        val loader = NativeAdLoader(interstitialUnitId)
        val params = NativeAdLoaderParams.Builder().count(1).build()
        loader.loadAds(listener, params)
    }

    private fun logInterstitialUnitIdError(throwable: Throwable) {
        BuzzLog.d(TAG, "Failed to load interstitial unit id: $throwable")
    }
}
