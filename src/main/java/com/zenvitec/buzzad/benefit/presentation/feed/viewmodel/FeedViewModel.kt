/*
 * Drives a feed screen by turning remote config, reward, user-context and privacy-policy data into
 * LiveData that the view observes. Construction starts config loading, registers a privacy-policy
 * listener and subscribes to the opt-in event bus, the total reward and the user context. After
 * that, UI calls start one-off fetches for base reward, roulette and banner settings, and each
 * result is written into its LiveData. Privacy state is kept in isFeedAllocatable, which is
 * re-read from PrivacyPolicyManager.canAllocateAd(). When that value changes, a refreshFeed event
 * is emitted. Long-lived subscriptions go into disposables, which onCleared disposes after
 * unregistering the listener.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.FeedSessionIdRepository
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardForFeedViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * userProfile may be null, and then both base-reward paths return without a request;
 * dailyRewardService is not kept as a property and is only handed to DailyRewardForFeedViewModel.
 */
class FeedViewModel(
    private val feedConfig: FeedConfig,
    private val feedRemoteConfigService: FeedRemoteConfigService,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val userProfile: UserProfile?,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val getUserContextUsecase: GetUserContextUsecase,
    private val privacyPolicyManager: PrivacyPolicyManager,
    dailyRewardService: DailyRewardService,
) : ViewModel() {

    /**
     * Per-instance counters that are pre-incremented before each event is sent, so the first event
     * of each kind reports 1.
     */
    private var showReloadButtonCount = 0
    private var reloadErrorCount = 0

    private val feedEventTracker = FeedEventTracker(feedConfig.unitId)

    /**
     * The repository is built and the session id is read on the first tracked event, and that same
     * id is reused for the rest of this ViewModel's life; BuzzAdBenefitBase must be initialised by
     * then because its application context is used here.
     */
    private val sessionIdLazy = lazy {
        FeedSessionIdRepository(BuzzAdBenefitBase.getInstance().core.applicationContext).feedSessionId
    }

    val totalReward: LiveData<Int> get() = _totalReward
    private val _totalReward = MutableLiveData<Int>()

    var tabNames = MutableLiveData<List<String>>()
    /**
     * Starts as null and, once config with tabs arrives, holds one list of filter names per tab
     * index.
     */
    var filterNames = MutableLiveData<List<List<String>>>(null)
    var isTabVisible = MutableLiveData(false)

    val receivedBaseReward = SingleLiveEvent<Int>()

    val optInAndShowPopSuccess = MutableLiveData<Boolean>()

    val isFeedFragmentDestroyed = SingleLiveEvent<Boolean>()

    val isProcessing = MutableLiveData<Boolean>()

    val isRouletteEnabled = MutableLiveData<Boolean>()

    val clickedMenu = SingleLiveEvent<MenuType>()

    val pointUnit = MutableLiveData<String>()

    val bottomBannerPlacementId = MutableLiveData<String>()

    val isBottomBannerEnabled = MutableLiveData<Boolean>()

    val isBridgeBannerEnabled = MutableLiveData<Boolean>()

    /**
     * Holds the requested index already wrapped into the tab range by setTabIndex.
     */
    val feedTabIndex = MutableLiveData<Int>()

    val refreshFeed = SingleLiveEvent<Unit>()

    private val disposables = CompositeDisposable()

    val isPrivacyPolicyUiVisible: LiveData<Boolean> get() = _privacyPolicyUiVisible
    /**
     * Starts false, so the first check in initializePrivacyPolicyUiVisibility can switch it to
     * true.
     */
    private val _privacyPolicyUiVisible = SingleLiveEvent(false)

    val isFeedAllocatable: LiveData<Boolean> get() = _isFeedAllocatable
    /**
     * Stays false until refreshFeedAllocatable first reads canAllocateAd(), so
     * isPrivacyPolicyGranted reports false before that.
     */
    private val _isFeedAllocatable = MutableLiveData(false)

    /**
     * Receives this while construction is still running; properties are initialised in declaration
     * order, so the listener and the init block below have not run yet at this point.
     */
    private val dailyRewardForFeedViewModel = DailyRewardForFeedViewModel(
        this,
        dailyRewardService,
        feedRemoteConfigService,
    )

    private val privacyPolicyGrantListener: PrivacyPolicyEventListener =
        object : PrivacyPolicyEventListener {
            override fun onUpdated(allowed: Boolean) {
                // The manager may call back on any thread, so the update is moved to the main
                // thread, where LiveData.value may be set; the returned Disposable joins
                // disposables so a pending task is dropped on clear.
                AndroidSchedulers.mainThread().scheduleDirect { onPrivacyPolicyUpdated(allowed) }
                    .addTo(disposables)
            }
        }

    /**
     * Runs after every property above exists, so the listener and disposables are ready before
     * registration and subscriptions start.
     */
    init {
        fetchFeedRemoteConfig()
        registerPrivacyPolicyListener()
        subscribeOptInAndShowPopSuccess()
        subscribeTotalReward()
        subscribeUserContext()
    }

    fun dailyRewardForFeedViewModel(): DailyRewardForFeedViewModel {
        return dailyRewardForFeedViewModel
    }

    override fun onCleared() {
        // The listener is unregistered before disposables are cleared, so no new main-thread task
        // is queued after the clear.
        dailyRewardForFeedViewModel.onCleared()
        unregisterPrivacyPolicyListener()
        super.onCleared()
        disposables.clear()
    }

    fun sendReloadButtonClickReloadOnErrorEvent() {
        // The count goes up before the send; for example, the third reload after errors sends 3
        // with the same session id as earlier events.
        feedEventTracker.sendReloadButtonClickReloadOnErrorEvent(
            ++reloadErrorCount,
            getFeedSessionId(),
        )
    }

    fun sendReloadButtonShowReloadButtonShowEvent() {
        feedEventTracker.sendReloadButtonShowReloadButtonShowEvent(
            ++showReloadButtonCount,
            getFeedSessionId(),
        )
    }

    fun getUnitId(): String {
        // A null unitId becomes an empty string here, while the tracker and reward calls receive
        // the raw nullable value.
        return feedConfig.unitId.orEmpty()
    }

    private fun fetchFeedRemoteConfig() {
        // doOnSuccess applies the config before the success callback runs; applyFeedRemoteConfig
        // sets LiveData.value directly, so this Single has to emit on the main thread.
        feedRemoteConfigService.feedRemoteConfig
            .doOnSuccess {
                applyFeedRemoteConfig(it)
            }
            .subscribe(
                { onFeedRemoteConfigFetched(it) },
                { logFeedRemoteConfigError(it) },
            )
    }

    private fun applyFeedRemoteConfig(feedRemoteConfigRecord: FeedRemoteConfig) {
        tabNames.value = feedRemoteConfigRecord.tabNames
        isTabVisible.value = feedRemoteConfigRecord.isTabUiEnabled

        // filterNames is updated only when tabs exist; with 3 tabs it becomes [getFilterNames(0),
        // getFilterNames(1), getFilterNames(2)], and with null tabs it keeps its previous value.
        val tabs = feedRemoteConfigRecord.tabs
        if (tabs != null) {
            filterNames.value =
                ((0 until tabs.size).map { feedRemoteConfigRecord.getFilterNames(it) })
        }
    }

    private fun subscribeTotalReward() {
        // No observeOn here, so updateTotalReward's direct value write depends on the use case
        // emitting on the main thread.
        totalRewardUseCase.getTotalReward()
            .subscribe(
                { updateTotalReward(it) },
                { logTotalRewardError(it) },
            )
            .addTo(disposables)
    }

    private fun subscribeOptInAndShowPopSuccess() {
        // Bus events are subscribed on the io scheduler and delivered on the main thread, where
        // each one sets optInAndShowPopSuccess to true.
        RxBus.register(OptInAndShowPopSuccessEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateOptInAndShowPopSuccess(it) },
                { logOptInEventError(it) },
            )
            .addTo(disposables)
    }

    private fun subscribeUserContext() {
        getUserContextUsecase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updatePointUnit(it) },
                { logUserContextError(it) },
            )
            .addTo(disposables)
    }

    /**
     * Does nothing without a profile or with a null or empty userId or adId. Otherwise it fetches
     * the feed base reward, claims it when the amount is positive, and then publishes the amount.
     */
    fun requestBaseRewardIfAvailable() {
        val profile = userProfile ?: return
        val userId = profile.userId
        val adId = profile.adId
        if (userId.isNullOrEmpty() || adId.isNullOrEmpty()) {
            return
        }

        baseRewardUseCase.fetchFeedBaseReward(
            userId,
            adId,
            profile.userDeviceId,
            feedConfig.unitId,
        ).subscribe(
            { onBaseRewardReceived(it) },
            { logBaseRewardError(it) },
        )
    }

    fun fetchRouletteConfig() {
        // On failure the flag is set to false rather than left unset, so observers always receive
        // a value.
        feedRemoteConfigService.isFeedRouletteEnabled
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateRouletteEnabled(it) },
                { setRouletteDisabled(it) },
            )
    }

    fun initFeedBottomBannerConfig() {
        // The three settings are requested independently, and each result updates its own LiveData
        // as soon as it arrives.
        feedRemoteConfigService.feedBottomBannerPlacementId
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateFeedBottomBannerPlacementId(it) },
                { logFeedBottomBannerPlacementIdError(it) },
            )

        feedRemoteConfigService.isFeedBottomBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateFeedBottomBannerEnabled(it) },
                { logFeedBottomBannerEnabledError(it) },
            )

        feedRemoteConfigService.isFeedBridgeBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateFeedBridgeBannerEnabled(it) },
                { logFeedBridgeBannerEnabledError(it) },
            )
    }

    fun initPopBannerConfig() {
        // These results go into the same LiveData as the feed banner settings, so if both init
        // methods are called, the later emission for each field is the one that stays.
        feedRemoteConfigService.popBottomBannerPlacementId
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updatePopBottomBannerPlacementId(it) },
                { logPopBottomBannerPlacementIdError(it) },
            )

        feedRemoteConfigService.isPopBottomBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updatePopBottomBannerEnabled(it) },
                { logPopBottomBannerEnabledError(it) },
            )

        feedRemoteConfigService.isPopBridgeBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updatePopBridgeBannerEnabled(it) },
                { logPopBridgeBannerEnabledError(it) },
            )
    }

    /**
     * Wraps the index by the tab count; for example, with 3 tabs, 4 becomes 1. With no tabs
     * nothing changes, and a negative index keeps its sign because Kotlin's % does (-1 stays -1).
     */
    fun setTabIndex(tabIndex: Int) {
        val tabNamesValue = tabNames.value ?: emptyList()
        val tabCount = tabNamesValue.size
        if (tabCount == 0) return
        feedTabIndex.value = tabIndex % tabCount
    }

    /**
     * Returns false when tabs are hidden or empty; otherwise only tabIndex == count - 1 gives
     * false, so with 3 tabs index 2 is false and both 0 and 5 are true.
     */
    fun hasNextTab(tabIndex: Int): Boolean {
        if (isTabVisible.value != true) return false
        val tabCount = tabNames.value?.size ?: 0
        if (tabCount == 0) return false
        return tabCount != (tabIndex) + 1
    }

    fun onFeedCreated() {
        // Resets the accumulated total through the use case when a feed is created.
        clearTotalReward()
    }

    fun onFeedFragmentDestroyed() {
        isFeedFragmentDestroyed.value = true
    }

    fun onMenuClicked(menuType: MenuType) {
        clickedMenu.value = menuType
    }

    fun initializePrivacyPolicyUiVisibility() {
        // The allocatable flag is refreshed first so the check uses the current canAllocateAd()
        // result; the UI is shown only when ads cannot be allocated and it is not already visible.
        refreshFeedAllocatable()
        if (isFeedAllocatable.value == false && isPrivacyPolicyUiVisible.value != true) {
            _privacyPolicyUiVisible.value = true
        }
    }

    /**
     * Guarded so observers get no second true while the UI is already showing.
     */
    fun showPrivacyPolicyUi() {
        if (isPrivacyPolicyUiVisible.value != true) {
            _privacyPolicyUiVisible.value = true
        }
    }

    fun onPrivacyPolicyUiClosed() {
        _privacyPolicyUiVisible.value = false
    }

    private fun handleBaseReward(baseReward: BaseReward) {
        val profile = userProfile ?: return
        // Only reached after requestBaseRewardIfAvailable has checked userId and adId, and results
        // are observed on the main thread because a LiveData value is set on success.
        baseRewardUseCase.requestBaseReward(
            profile.userId,
            profile.adId,
            profile.userDeviceId,
            feedConfig.unitId,
            baseReward,
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateReceivedBaseReward(baseReward) },
                { logBaseRewardHandlingError(baseReward, it) },
            )
    }

    private fun onBaseRewardReceived(baseReward: BaseReward) {
        // Zero or negative amounts are ignored, so nothing is claimed and receivedBaseReward is
        // not set.
        if (baseReward.amount > 0) {
            handleBaseReward(baseReward)
        }
    }

    private fun registerPrivacyPolicyListener() {
        privacyPolicyManager.getPrivacyPolicyGrantUseCase()
            .registerPrivacyPolicyUpdateListener(privacyPolicyGrantListener)
    }

    private fun unregisterPrivacyPolicyListener() {
        privacyPolicyManager.getPrivacyPolicyGrantUseCase()
            .unregisterPrivacyPolicyUpdateListener(privacyPolicyGrantListener)
    }

    /**
     * Returns whether the stored flag changed; for example, going from the initial false to
     * canAllocateAd() == true returns true, and a repeated true returns false.
     */
    private fun refreshFeedAllocatable(): Boolean {
        val previousIsFeedAllocatable = _isFeedAllocatable.value
        _isFeedAllocatable.value = privacyPolicyManager.canAllocateAd()
        return previousIsFeedAllocatable != isFeedAllocatable.value
    }

    fun isPrivacyPolicyGranted(): Boolean {
        return isFeedAllocatable.value == true
    }

    private fun getFeedSessionId(): String {
        return sessionIdLazy.value
    }

    fun isDailyRewardEnabled(): Single<Boolean> {
        // Returns the Single without subscribing, so the caller chooses threads and owns the
        // subscription.
        return feedRemoteConfigService.isDailyRewardEnabled
    }

    // callbacks

    private fun onFeedRemoteConfigFetched(feedRemoteConfigRecord: FeedRemoteConfig) {
        // nothing to do; the config is applied in doOnSuccess
    }

    private fun updateTotalReward(totalReward: Int) {
        _totalReward.value = totalReward
    }

    private fun updateReceivedBaseReward(baseReward: BaseReward) {
        receivedBaseReward.value = baseReward.amount
    }

    private fun updatePointUnit(userContextRecord: UserContext) {
        // Publishes the point unit taken from the user context's point info.
        pointUnit.value = userContextRecord.pointInfo.unit
    }

    private fun updateOptInAndShowPopSuccess(optInAndShowPopSuccessEvent: OptInAndShowPopSuccessEvent) {
        optInAndShowPopSuccess.value = true
    }

    private fun updateRouletteEnabled(isEnabled: Boolean) {
        isRouletteEnabled.value = isEnabled
    }

    private fun clearTotalReward() {
        totalRewardUseCase.clear()
    }

    private fun updateFeedBottomBannerPlacementId(placementId: String?) {
        bottomBannerPlacementId.value = placementId
    }

    private fun updatePopBottomBannerPlacementId(placementId: String?) {
        // Writes the shared bottomBannerPlacementId, the same field the feed banner config uses.
        bottomBannerPlacementId.value = placementId
    }

    private fun updateFeedBottomBannerEnabled(enabled: Boolean) {
        isBottomBannerEnabled.value = enabled
    }

    private fun updateFeedBridgeBannerEnabled(enabled: Boolean) {
        isBridgeBannerEnabled.value = enabled
    }

    private fun updatePopBottomBannerEnabled(enabled: Boolean) {
        // Shares isBottomBannerEnabled with the feed banner setting.
        isBottomBannerEnabled.value = enabled
    }

    private fun updatePopBridgeBannerEnabled(enabled: Boolean) {
        isBridgeBannerEnabled.value = enabled
    }

    private fun setRouletteDisabled(throwable: Throwable) {
        // The error is dropped and roulette is treated as disabled.
        isRouletteEnabled.value = false
    }

    /**
     * The allowed argument is ignored; state is re-read from canAllocateAd(), and a refresh is
     * posted only when that reading differs from the stored one.
     */
    private fun onPrivacyPolicyUpdated(allowed: Boolean) {
        val privacyPolicyGrantedChanged = refreshFeedAllocatable()
        if (privacyPolicyGrantedChanged) {
            refreshFeed.postValue(Unit)
        }
    }

    private fun logFeedRemoteConfigError(error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to load FeedRemoteConfigRecord", error)
    }

    private fun logTotalRewardError(error: Throwable) {
        // Logged at debug level with an empty message, unlike the other load failures, which are
        // logged as errors.
        BuzzLog.d("FeedViewModel", "", error)
    }

    private fun logUserContextError(error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to load UserContext", error)
    }

    private fun logOptInEventError(error: Throwable) {
        BuzzLog.d("FeedViewModel", error)
    }

    private fun logBaseRewardError(error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to get base reward", error)
    }

    private fun logPopBottomBannerPlacementIdError(error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to load PopBottomBannerPlacementId", error)
    }

    private fun logPopBottomBannerEnabledError(error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to load isPopBottomBannerEnabled", error)
    }

    private fun logFeedBottomBannerPlacementIdError(error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to load FeedBottomBannerPlacementId", error)
    }

    private fun logFeedBottomBannerEnabledError(error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to load isFeedBottomBannerEnabled", error)
    }

    private fun logFeedBridgeBannerEnabledError(error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to load isFeedBridgeBannerEnabled", error)
    }

    private fun logPopBridgeBannerEnabledError(error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to load isPopBridgeBannerEnabled", error)
    }

    private fun logBaseRewardHandlingError(baseReward: BaseReward, error: Throwable) {
        BuzzLog.e("FeedViewModel", "Failed to handle base reward: $baseReward", error)
    }

    companion object
}
