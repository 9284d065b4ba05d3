/*
 * Drives a feed screen. It turns remote config, the selected tab and filter, and a privacy flag
 * into the list of feed items shown, which comes from the item loader's cache or from a network
 * fetch. No list is built until setFeedAllocatable gives a non-null flag. The tab is applied once
 * a remote config has arrived, setTabIndex has given a valid index and onResume has run, whatever
 * order those three come in. Every load in flight adds an entry to loadTypes, and the exposed
 * loading flag is true while that list is non-empty. SDK ads and banner providers load lazily, and
 * the ids of ads that fail are filtered out when the list is rebuilt from cache.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.blender.BannerBlender
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FeedFilter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FeedAdViewModel(
    private val context: Context,
    private val sdkLoader: FeedSdkAdsLoader,
    private val bannerProviderLoader: FeedBannerProviderLoader,
    private val feedListItemLoader: FeedListItemLoader,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val feedRemoteConfigService: FeedRemoteConfigService,
    private val eventTracker: FeedEventTracker,
    private val benefitSettings: () -> BenefitSettings
) : ViewModel() {

    /**
     * Kinds of load that can be in flight. The list may hold the same kind more than once, and
     * each entry stays until the matching remove call.
     */
    private enum class LoadType {
        FEED_LIST_ITEM,
        SDK,
        SDK_BANNER,
        HTML
    }

    /**
     * null means not yet known, and every load path then returns without doing anything. false
     * replaces the list with the privacy error layout.
     */
    private var feedAllocatable: Boolean? = null
    val filterNames = MutableLiveData<List<String>>()
    val isFilterVisible = MutableLiveData(false)
    val feedListItems = MutableLiveData<List<FeedListItem>>()
    val loading = MutableLiveData<Boolean>(false)
    val error = MutableLiveData<AdError>()
    val changedSdkItemIndex = MutableLiveData<Int>()
    val remoteConfig = MutableLiveData<FeedRemoteConfig>()
    val sessionId = MutableLiveData<String>()
    /**
     * An empty string means no filter. buildRequestData turns it into a null filter argument.
     */
    private val _currentFilter = MutableLiveData("")
    val currentFilter: LiveData<String>
        get() = _currentFilter

    /**
     * Ids of ads whose SDK ad or banner load failed. updateFeedListItemsFromCache drops AdHolder
     * items with these ids each time it rebuilds the list.
     */
    private val sdkFailedAdIds = mutableSetOf<Int>()
    /**
     * Held in LiveData so that observeLoadTypes can derive loading from it. Changes only reach
     * that observer when a new value is assigned.
     */
    private val loadTypes = MutableLiveData<MutableList<LoadType>>(mutableListOf())
    /**
     * A var because resetSubscriptions swaps in a new CompositeDisposable after clearing the old
     * one.
     */
    private var disposables = CompositeDisposable()
    private var resumed = false
    private var tabIndex = INVALID_TAB_INDEX
    private val _feedDynamicBannerPlacementId = MutableLiveData<String>()
    val feedDynamicBannerPlacementId: LiveData<String>
        get() = _feedDynamicBannerPlacementId
    private val bannerBlender = BannerBlender()

    /**
     * Reset by onTabSelected and by an actual filter change. Only callers increment it, through
     * increaseRetryCount.
     */
    var retryCount: Int = 0
        private set

    /**
     * observeLoadTypes is registered before any load can start, so loading follows every later
     * change to loadTypes.
     */
    init {
        observeLoadTypes()
        subscribeRemoteConfig()
        subscribeDynamicBannerPlacementId()
    }

    private fun subscribeDynamicBannerPlacementId() {
        feedRemoteConfigService.feedDynamicBannerPlacementId
            .subscribe(
                ::updateDynamicBannerPlacementId,
                ::logDynamicBannerPlacementError
            ).let { disposables.add(it) }
    }

    /**
     * Copies the list and assigns the copy so the LiveData notifies observers. The copy holds
     * duplicates, so [SDK] becomes [SDK, SDK].
     */
    private fun addLoadType(loadType: LoadType) {
        val loadTypes = loadTypes.value?.toMutableList() ?: mutableListOf()
        loadTypes.add(loadType)
        this.loadTypes.value = loadTypes
    }

    /**
     * Removes one occurrence only: [SDK, SDK, HTML] becomes [SDK, HTML].
     */
    private fun removeLoadType(loadType: LoadType) {
        val loadTypes = loadTypes.value?.toMutableList() ?: mutableListOf()
        loadTypes.remove(loadType)
        this.loadTypes.value = loadTypes
    }

    /**
     * Removes every occurrence: [SDK, SDK, HTML] becomes [HTML].
     */
    private fun removeAllLoadType(loadType: LoadType) {
        val loadTypes = loadTypes.value?.toMutableList() ?: mutableListOf()
        this.loadTypes.value = loadTypes.filter { it != loadType }.toMutableList()
    }

    private fun hasLoadType(type: LoadType): Boolean {
        // A null list compares as not false, so it counts as already holding the type.
        return loadTypes.value?.contains(type) != false
    }

    private fun observeLoadTypes() {
        loadTypes.observeForever { loading.value = it.isNotEmpty() }
    }

    override fun onCleared() {
        BuzzLog.i(TAG, "onCleared")
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Reloads with refresh only when the last attempt left an error and the list holds nothing but
     * UiObjects.
     */
    fun onTabSelected() {
        resetRetryCount()
        if (error.value != null && isFeedEmpty()) {
            load(true)
        }
    }

    fun setFeedAllocatable(isFeedAllocatable: Boolean) {
        feedAllocatable = isFeedAllocatable
    }

    fun setTabIndex(tabIndex: Int) {
        this.tabIndex = tabIndex
        applyPendingTabIfReady()
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId.value = sessionId
    }

    fun onResume() {
        resumed = true
        applyPendingTabIfReady()
    }

    /**
     * Only stores the new filter and does not start a load. The next load reads it through
     * buildRequestData.
     */
    fun onFilterChanged(filterType: String) {
        if (filterType == currentFilter.value) {
            return
        }
        resetRetryCount()
        _currentFilter.value = filterType
    }

    private fun resetSubscriptions() {
        disposables.clear()
        disposables = CompositeDisposable()
        // clear() changes the list in place without assigning a value, so observers are not
        // notified by this step.
        loadTypes.value?.clear()
    }

    /**
     * Returns to a blank state before a refresh: the loader is reset, the list and error are
     * emptied, the filter goes back to the tab's first name, SDK state is cleared and pending
     * subscriptions are disposed.
     */
    private fun reset() {
        feedListItemLoader.reset()
        feedListItems.value = null
        _currentFilter.value = currentFilterName(remoteConfig.value)
        error.value = null
        loading.value = false
        loadTypes.value = mutableListOf()
        sdkLoader.clear()
        resetSubscriptions()
    }

    /**
     * With refresh false the current list is kept, and loadFeedItems fetches more items on top of
     * it.
     */
    fun load(refresh: Boolean) {
        if (feedAllocatable == null) return
        if (feedAllocatable == false) {
            error.value = AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            feedListItems.value = buildFeedItems(listOf())
            return
        }
        // null when no remote config has arrived yet, or when the config itself yields no request
        // data for this tab and filter.
        if (buildRequestData(remoteConfig.value) == null) {
            error.value = AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
            return
        }
        if (refresh) {
            reset()
        }
        loadFeedItems(refresh)
    }

    private fun logRemoteConfigError(throwable: Throwable) {
        BuzzLog.e(TAG, "Failed to load FeedRemoteConfigRecord", throwable)
    }

    private fun subscribeRemoteConfig() {
        feedRemoteConfigService.feedRemoteConfig
            .subscribe(::applyRemoteConfig, ::logRemoteConfigError)
            .let { disposables.add(it) }
    }

    private fun updateDynamicBannerPlacementId(placementId: String?) {
        _feedDynamicBannerPlacementId.value = placementId
    }

    private fun logDynamicBannerPlacementError(throwable: Throwable) {
        BuzzLog.e(TAG, "Failed to load FeedBottomBannerPlacementId", throwable)
    }

    private fun applyRemoteConfig(config: FeedRemoteConfig) {
        remoteConfig.value = config
        applyPendingTabIfReady()
    }

    /**
     * The check on filterNames makes this run once: after applyTab sets them, later configs,
     * resumes or tab indexes return here without reapplying.
     */
    private fun applyPendingTabIfReady() {
        val config = remoteConfig.value ?: return
        if (!hasValidTabIndex() || !resumed || filterNames.value != null) {
            return
        }
        applyTab(config, tabIndex)
    }

    private fun hasValidTabIndex(): Boolean = tabIndex != INVALID_TAB_INDEX

    /**
     * Filter names and visibility are set first because currentFilterName and buildFeedItems read
     * them.
     */
    private fun applyTab(remoteConfig: FeedRemoteConfig, tabIndex: Int) {
        filterNames.value = remoteConfig.getFilterNames(tabIndex)
        isFilterVisible.value = remoteConfig.isFilterUiEnabled(tabIndex)
        _currentFilter.value = currentFilterName(remoteConfig)
        loadFromCacheIfConfigReady()
    }

    private fun loadFromCacheIfConfigReady() {
        if (remoteConfig.value != null) {
            loadFromCache()
        }
    }

    /**
     * Picks the tab's first filter name when the filter UI is on, so names ["All", "Shop"] give
     * "All". Otherwise it returns "", which means no filter.
     */
    private fun currentFilterName(remoteConfig: FeedRemoteConfig?): String {
        return if (remoteConfig == null || !remoteConfig.isFilterUiEnabled(tabIndex)) {
            ""
        } else {
            remoteConfig.getFilterNames(tabIndex)[0]
        }
    }

    private fun buildRequestData(remoteConfig: FeedRemoteConfig?): FeedRequestData? {
        return remoteConfig?.run {
            getRequestData(
                tabIndex,
                currentFilter.value.takeIf { it != "" }
            )
        }
    }

    /**
     * Returns 0 when there is no list and -1 when no AdHolder wraps the same ad. Items that are
     * not AdHolder fail the cast and are counted as no match.
     */
    fun getItemPosition(nativeAd: NativeAd): Int {
        val feedListItems = feedListItems.value ?: return 0
        val targetFeedItem = feedListItems.firstOrNull {
            try {
                (it as FeedListItem.AdHolder).ad == nativeAd.ad
            } catch (ignored: Exception) {
                false
            }
        } ?: return -1
        return feedListItems.indexOf(targetFeedItem)
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? = sdkLoader.getSdkRenderer(nativeAd)

    /**
     * Sends nothing until a tab index is set. The tab name falls back to "" when there is no
     * config.
     */
    fun trackFilterClickEvent(filter: FeedFilter) {
        if (!hasValidTabIndex()) return
        eventTracker.sendFeedClickCustomFilterEvent(
            _tabIndex = tabIndex,
            _tabName = remoteConfig.value?.tabNames?.get(tabIndex) ?: "",
            filterName = filter.displayText,
            filters = filterNames.value,
            sessionId = sessionId.value
        )
    }

    /**
     * Passes the current list to the SDK loader. The callbacks below only mark failed ids, and
     * those items disappear at the next cache rebuild.
     */
    fun loadSdkAds() {
        addLoadType(LoadType.SDK)
        sdkLoader.loadAds(
            feedListItems.value ?: emptyList(),
            object : FeedSdkAdsLoader.SdkLoadEventListener {
                // updateEmptyError runs before the failed ids are added. Every SdkAd in the
                // current list is then marked failed.
                override fun onSdkAdsNoFill() {
                    removeAllLoadType(LoadType.SDK)
                    updateEmptyError()
                    feedListItems.value?.filterIsInstance<FeedListItem.SdkAd>()
                        ?.map { it.ad.id }
                        ?.let(sdkFailedAdIds::addAll)
                }

                override fun onNotifyItemChanged(itemIndex: Int) {
                    changedSdkItemIndex.value = itemIndex
                }

                // An SdkAd still without a renderer after completion is treated as failed.
                override fun onComplete() {
                    removeAllLoadType(LoadType.SDK)
                    feedListItems.value?.let {
                        val sdkAds = it.filterIsInstance<FeedListItem.SdkAd>()
                        sdkAds.forEach { sdkAd ->
                            if (sdkLoader.getSdkRenderer(sdkAd.nativeAd) == null) {
                                sdkFailedAdIds.add(sdkAd.ad.id)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Rebuilds the list so the failed banner drops out. It then flags an empty response if nothing
     * loaded is left.
     */
    fun onBannerError(feedListItem: FeedListItem) {
        if (feedListItem is FeedListItem.SdkBanner) {
            bannerProviderLoader.onBannerRefreshFailed(feedListItem.nativeAd)
            sdkFailedAdIds.add(feedListItem.ad.id)
        }
        updateFeedListItemsFromCache()
        updateEmptyError()
    }

    /**
     * Example: if the last non-UiObjects item is at 9 and position 9 is visible, this returns
     * true, provided nothing is loading, auto loading is on and no error is set.
     */
    fun shouldAutoLoad(lastVisiblePosition: Int): Boolean {
        return loading.value != true
                && lastVisiblePosition >= findTrailingItemIndex()
                && remoteConfig.value?.isAutoLoadingEnabled == true
                && error.value == null
    }

    fun trackAutoLoadingEvent() {
        eventTracker.sendFeedScrollDownTriggerAutoLoadingEvent(sessionId = sessionId.value)
    }

    fun onHtmlLoading() {
        addLoadType(LoadType.HTML)
    }

    fun onHtmlLoadFinished() {
        removeLoadType(LoadType.HTML)
    }

    /**
     * Repeats the checks of load because loadFromCache also calls this directly.
     */
    private fun loadFeedItems(refresh: Boolean) {
        if (feedAllocatable == null) return
        if (feedAllocatable == false) {
            error.value = AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            feedListItems.value = buildFeedItems(listOf())
            return
        }

        val requestData = buildRequestData(remoteConfig.value)
            ?: run {
                error.value = AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
                return
            }

        // hasLoadType is also true when the list itself is null, which blocks the fetch.
        if (hasLoadType(LoadType.FEED_LIST_ITEM)) {
            // A feed list load is already in progress.
            return
        }

        addLoadType(LoadType.FEED_LIST_ITEM)
        // Cleared before fetching so shouldAutoLoad and onTabSelected stop seeing the previous
        // failure.
        error.value = null
        // Fetches on the io scheduler and delivers on the main thread, because the LiveData values
        // are set with setValue.
        feedListItemLoader
            .fetch(
                refresh,
                requestData.revenueTypes,
                requestData.categories,
                requestData.cpsCategories,
                requestData.shouldLoadArticle
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { feedItems -> onFeedListFetched(feedItems) },
                { throwable -> onFeedFetchError(throwable) }
            )
            .let {
                disposables.add(it)
            }
    }

    /**
     * Ignores the emitted list and rebuilds from the loader's cache. The new list is set before
     * the load type is removed, so loading turns false only after it is shown.
     */
    private fun onFeedListFetched(list: List<FeedListItem>) {
        updateFeedListItemsFromCache()
        removeLoadType(LoadType.FEED_LIST_ITEM)
    }

    /**
     * Throwables that are not AdError are wrapped, so error always holds an AdError. The list is
     * still rebuilt from whatever the cache holds.
     */
    private fun onFeedFetchError(throwable: Throwable) {
        BuzzLog.e(TAG, throwable.toString(), throwable)
        error.value = if (throwable is AdError) {
            throwable
        } else {
            AdError(throwable)
        }
        updateFeedListItemsFromCache()
        removeLoadType(LoadType.FEED_LIST_ITEM)
    }

    /**
     * The first call for a banner not yet attempted starts the load and returns null. When the
     * load finishes, changedSdkItemIndex prompts a redraw, and the next call returns the provider.
     */
    fun getBannerProvider(feedListItem: FeedListItem): SdkBannerProvider? =
        when (feedListItem) {
            is FeedListItem.SdkBanner -> {
                if (isLoadAttemptedBannerAd(feedListItem.nativeAd)) {
                    bannerProviderLoader.getBannerProvider(feedListItem.nativeAd)
                } else {
                    loadSdkBannerProvider(feedListItem)
                    null
                }
            }
            else -> null
        }

    private fun loadSdkBannerProvider(feedListItem: FeedListItem) {
        if (feedListItem !is FeedListItem.SdkBanner) return

        val nativeAd = feedListItem.nativeAd
        addLoadType(LoadType.SDK_BANNER)
        bannerProviderLoader.loadBannerProvider(context, nativeAd)
            .subscribe(
                {
                    onBannerProviderLoaded(feedListItem = feedListItem, bannerProvider = it)
                },
                {
                    onBannerProviderError(feedListItem = feedListItem, e = it)
                }
            )
            .let { disposables.add(it) }
    }

    /**
     * indexOfItem gives 0 without a list and -1 when the item is no longer in it.
     */
    private fun onBannerProviderLoaded(feedListItem: FeedListItem, bannerProvider: SdkBannerProvider?) {
        removeLoadType(LoadType.SDK_BANNER)
        changedSdkItemIndex.value = indexOfItem(feedListItem)
    }

    private fun onBannerProviderError(
        feedListItem: FeedListItem,
        e: Throwable
    ) {
        removeLoadType(LoadType.SDK_BANNER)
        onBannerError(feedListItem)
    }

    private fun indexOfItem(feedListItem: FeedListItem) =
        feedListItems.value?.indexOf(feedListItem) ?: 0

    /**
     * An empty cache starts a refresh fetch. Otherwise the cached items are shown without any
     * network call.
     */
    private fun loadFromCache() {
        if (feedAllocatable == null) return
        if (feedAllocatable == false) {
            error.value = AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            feedListItems.value = buildFeedItems(listOf())
            return
        }

        val requestData = buildRequestData(remoteConfig.value)
            ?: run {
                error.value = AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
                return
            }

        val cachedFeedItems = feedListItemLoader
            .loadCache(
                false,
                requestData.revenueTypes,
                requestData.categories,
                requestData.cpsCategories,
                requestData.shouldLoadArticle
            )

        if (cachedFeedItems.isEmpty()) {
            loadFeedItems(true)
        } else {
            updateFeedListItemsFromCache()
        }
    }

    /**
     * Notifies the total reward use case after every rebuild.
     */
    private fun updateFeedListItemsFromCache() {
        if (feedAllocatable == null) return
        if (feedAllocatable == false) {
            error.value = AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            feedListItems.value = buildFeedItems(listOf())
            return
        }

        val requestData = buildRequestData(remoteConfig.value)
            ?: run {
                error.value = AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
                return
            }

        val cachedFeedItems = feedListItemLoader
            .loadCache(
                false,
                requestData.revenueTypes,
                requestData.categories,
                requestData.cpsCategories,
                requestData.shouldLoadArticle
            )
            .filterNot {
                it is FeedListItem.AdHolder && sdkFailedAdIds.contains(it.ad.id)
            }
        feedListItems.value = buildFeedItems(cachedFeedItems)
        updateTotalReward()
    }

    /**
     * Builds the list as an optional Filter row, then either ErrorView or the items, then
     * PrivacyPolicy. With a privacy error, [Filter] is cleared, giving [ErrorView, PrivacyPolicy].
     */
    private fun buildFeedItems(feedItemList: List<FeedListItem>): List<FeedListItem> {
        val items = mutableListOf<FeedListItem>().apply {
            if (isFilterVisible.value == true) {
                add(FeedListItem.Filter(filterNames.value ?: listOf()))
            }

            if (feedItemList.isEmpty()) {
                if (error.value?.adErrorType == AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED) {
                    clear()
                }
                add(FeedListItem.ErrorView)
            } else {

                val blendedFeedItems = mutableListOf<FeedListItem>()
                // benefitSettings is invoked on each build, so later changes to the banner
                // settings take effect at the next rebuild.
                if (benefitSettings().isBannerActive) {
                    blendedFeedItems.addAll(
                        bannerBlender.invoke(
                            adList = feedItemList,
                            bannerFirstPosition = benefitSettings().getBannerFirstPosition(),
                            feedListItemCount = benefitSettings().getBannerRatio()
                        )
                    )
                } else {
                    blendedFeedItems.addAll(feedItemList)
                }

                addAll(blendedFeedItems)
            }
            add(FeedListItem.PrivacyPolicy)
        }
        return items
    }

    fun isLoadAttemptedSdkAd(nativeAd: NativeAd) = sdkLoader.hasAdLoadAttempted(nativeAd)

    fun isLoadAttemptedBannerAd(nativeAd: NativeAd) = bannerProviderLoader.hasAttemptedBannerLoad(nativeAd)

    /**
     * Items other than UiObjects, SdkBanner and SdkAd count on their own. SdkAd and SdkBanner
     * items count only when their loader reports a fill.
     */
    fun itemsAvailable(): Boolean {
        return with(feedListItems.value) {
            val loadedFeedListItems =
                this?.count { it !is FeedListItem.UiObjects && it !is FeedListItem.SdkBanner && it !is FeedListItem.SdkAd }
                    ?: 0
            val sdkAds = feedListItems.value?.count { it is FeedListItem.SdkAd } ?: 0
            val sdkBanners = feedListItems.value?.count { it is FeedListItem.SdkBanner } ?: 0

            if (loadedFeedListItems > 0 || (sdkAds > 0 && sdkLoader.isAdnFilled()) || (sdkBanners > 0 && bannerProviderLoader.isFilled())) {
                return true
            }
            return false
        }
    }

    /**
     * A null list counts as empty, and so does one with only UiObjects.
     */
    private fun isFeedEmpty(): Boolean =
        (feedListItems.value?.all { it is FeedListItem.UiObjects }) ?: true

    /**
     * Skipped while anything is loading, so a pending load is not reported as an empty response.
     */
    private fun updateEmptyError() {
        if (loading.value != true && itemsAvailable().not()) {
            error.value = AdError(AdError.AdErrorType.EMPTY_RESPONSE)
        }
    }

    /**
     * -1 when there is no list or it holds only UiObjects. Then any visible position is at least
     * -1 and passes the position check in shouldAutoLoad.
     */
    private fun findTrailingItemIndex(): Int {
        feedListItems.value?.let {
            return it.indexOfLast { feedItem -> feedItem !is FeedListItem.UiObjects }
        } ?: return -1
    }

    fun updateTotalReward() {
        totalRewardUseCase.notifyDataChanged()
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    fun increaseRetryCount() {
        retryCount++
    }

    companion object {
        /**
         * Marks that setTabIndex has not been called. hasValidTabIndex compares against it.
         */
        internal const val INVALID_TAB_INDEX = -1
        private const val TAG = "FeedAdViewModel"
    }
}
