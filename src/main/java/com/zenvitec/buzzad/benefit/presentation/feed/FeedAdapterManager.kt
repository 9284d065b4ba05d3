/*
 * Builds one RecyclerView ListAdapter for a mixed feed, where each FeedListItem is drawn by a
 * per-kind child adapter or by a holder built inline. View holder creation picks the child by
 * matching the item's viewType against FeedListItem.ViewType ordinals. Binding first copies the
 * shared sessionId and launcher into that child adapter, because one child instance serves every
 * item of its kind. The view model supplies filter names and the dynamic banner placement id
 * through LiveData observed on lifecycleOwner, and it receives filter, banner, HTML and SDK-ad
 * events back. Detaching from the RecyclerView forwards to every child adapter and clears the
 * native ad listeners.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DynamicBuzzBannerAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.HtmlAdView
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkBannerAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.RetryFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FeedFilter
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FilterAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.filter.OnFilterChangedListener
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener

/**
 * Owns the child adapters and the composed listAdapter for one feed. The context must be an
 * Activity by the time an error row is created, because that path casts it.
 */
internal class FeedAdapterManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private var sessionId: String?,
    config: FeedConfig,
    private val viewModel: FeedAdViewModel,
    nativeAdEventListener: NativeAdEventListener,
    private val filterEventListener: FilterEventListener,
    private val uiChangedListener: UiChangedListener,
    private val errorViewHolder: FeedErrorViewHolder,
) {

    val adsAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>
    val cpsAdsAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>
    val sdkAdsAdapter = SdkAdsAdapter()
    val sdkBannerAdsAdapter = SdkBannerAdsAdapter()
    val articlesAdapter: ArticlesAdapter<*>
    /**
     * Taken from config when it is set, otherwise from the BuzzAdBenefitBase singleton; it is
     * pushed into a child adapter before every bind that needs it.
     */
    private var launcher: Launcher
    /**
     * Nullable and reassigned by refresh; the list adapter reads this property at each call, so
     * rows created or bound after a refresh use the new instance.
     */
    var filterAdapter: FilterAdapter?
    val listAdapter: ListAdapter<FeedListItem, RecyclerView.ViewHolder>
    val dynamicBuzzBannerAdapter: DynamicBuzzBannerAdapter

    /**
     * Every val declared above without an initializer has to be assigned in this block; the two ad
     * adapters get nativeAdEventListener here, and onDetachedFromRecyclerView sets it back to
     * null.
     */
    init {
        launcher = config.launcher ?: BuzzAdBenefitBase.getInstance().launcher
        adsAdapter = config.buildAdsAdapter()
        adsAdapter.onNativeAdEventListener = nativeAdEventListener
        cpsAdsAdapter = config.buildCpsAdsAdapter()
        cpsAdsAdapter.onNativeAdEventListener = nativeAdEventListener
        articlesAdapter = config.buildArticlesAdapter()
        filterAdapter = createFilterAdapter(context, config)
        listAdapter = buildListAdapter(config)
        dynamicBuzzBannerAdapter = createDynamicBannerAdapter()
    }

    /**
     * Builds a filter adapter themed for config.unitId that starts with no filters; the names
     * arrive later through the filterNames observer. Each call registers another observer, and an
     * earlier observer keeps updating its own adapter for as long as lifecycleOwner lives.
     */
    private fun createFilterAdapter(context: Context, config: FeedConfig): FilterAdapter {
        return config.unitId.let { unitId ->
            val theme = FeedThemeManager.get(unitId)
            val filterAdapter = FilterAdapter(context, theme)
            filterAdapter.filters = emptyList()
            filterAdapter.setOnFilterChangedListener(object : OnFilterChangedListener {
                override fun onFilterChanged(filter: FeedFilter) {
                    val filterType = filter.type
                    val currentFilterType = viewModel.currentFilter.value

                    // The click callback fires only when the tapped filter differs from the
                    // current one, but the view model is told on every tap, including a tap on the
                    // filter already selected.
                    if (filterType != currentFilterType) {
                        filterEventListener.onClicked(filter)
                    }
                    viewModel.onFilterChanged(filterType)
                }
            })
            // LiveData delivers the latest value once the owner is active, so filters already
            // loaded appear on a newly built adapter too.
            viewModel.filterNames.observe(lifecycleOwner) { filterNames ->
                bindFilters(filterAdapter, filterNames)
            }
            filterAdapter
        }
    }

    /**
     * A RetryFeedErrorViewHolder is updated every time, even with a null error type, and also gets
     * the view model's retry count; any other holder is updated only when an error type exists.
     */
    private fun updateErrorView() {
        val errorType = viewModel.error.value?.adErrorType
        when (errorViewHolder) {
            is RetryFeedErrorViewHolder -> {
                val retryCount = viewModel.retryCount
                errorViewHolder.updateErrorView(errorType, retryCount)
            }

            else -> {
                errorType?.let { errorViewHolder.updateErrorView(errorType) }
            }
        }
    }

    fun onTabSelected() {
        viewModel.onTabSelected()
    }

    /**
     * Only the filter adapter is rebuilt; the other child adapters and listAdapter stay the same.
     */
    fun refresh(context: Context, config: FeedConfig) {
        filterAdapter = createFilterAdapter(context, config)
    }

    private fun bindFilters(filterAdapter: FilterAdapter, filterNames: List<String>) {
        // Each name fills both FeedFilter constructor arguments, so ["A", "B"] becomes
        // FeedFilter("A", "A") and FeedFilter("B", "B"), and the click listener compares the type
        // of the tapped filter with viewModel.currentFilter.
        filterAdapter.filters = filterNames.map { name -> FeedFilter(name, name) }
    }

    private fun buildListAdapter(config: FeedConfig): ListAdapter<FeedListItem, RecyclerView.ViewHolder> {
        // Both checks use equals, so an item whose data changes is diffed as a removal plus an
        // insertion rather than an in-place change.
        val diffCallback = object : DiffUtil.ItemCallback<FeedListItem>() {
            override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean = oldItem == newItem
        }
        return object : ListAdapter<FeedListItem, RecyclerView.ViewHolder>(diffCallback) {
            /**
             * The returned int must equal a FeedListItem.ViewType ordinal for onCreateViewHolder
             * to match it; any value it does not match falls through to adsAdapter.
             */
            override fun getItemViewType(position: Int): Int {
                val feedListItem = getItem(position)
                return feedListItem.viewType
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val feedListItem = getItem(position)

                when (feedListItem) {
                    is FeedListItem.Article -> {
                        // The child adapters are shared across rows, so sessionId and launcher are
                        // set again right before every bind rather than once.
                        articlesAdapter.sessionId = sessionId
                        articlesAdapter.launcher = launcher
                        articlesAdapter.onBindViewHolder(holder as ArticlesAdapter.ArticleViewHolder, feedListItem.nativeArticle)
                    }

                    is FeedListItem.SdkAd -> {
                        val nativeAd = feedListItem.nativeAd
                        // The ad is bound only after the view model has attempted to load it;
                        // otherwise this bind starts loadSdkAds and leaves the holder as it was
                        // created.
                        if (viewModel.isLoadAttemptedSdkAd(nativeAd)) {
                            sdkAdsAdapter.sessionId = sessionId
                            sdkAdsAdapter.launcher = launcher
                            sdkAdsAdapter.onBindViewHolder(holder, viewModel.getSdkRenderer(nativeAd), nativeAd)
                        } else {
                            viewModel.loadSdkAds()
                        }
                    }

                    is FeedListItem.SdkBanner -> {
                        val nativeAd = feedListItem.nativeAd
                        val bannerProvider = viewModel.getBannerProvider(feedListItem)
                        // Success needs no action; on failure the view model gets the failing
                        // item.
                        val listener = object : SdkBannerAdsAdapter.SdkBannerRequestListener {
                            override fun onSuccess() {}

                            override fun onError() {
                                viewModel.onBannerError(feedListItem)
                            }
                        }
                        sdkBannerAdsAdapter.sessionId = sessionId
                        sdkBannerAdsAdapter.launcher = launcher

                        sdkBannerAdsAdapter.onBindViewHolder(
                            holder as SdkBannerAdsAdapter.ViewHolder, nativeAd, bannerProvider, listener,
                        )
                    }

                    is FeedListItem.FeedDynamicBanner -> dynamicBuzzBannerAdapter.onBindViewHolder(holder as DynamicBuzzBannerAdapter.ViewHolder, position)
                    is FeedListItem.Filter -> filterAdapter?.onBindViewHolder(holder, position)
                    is FeedListItem.PrivacyPolicy -> {}

                    is FeedListItem.HtmlAd -> {
                        // The view is looked up by id inside the layout that onCreateViewHolder
                        // inflates for HTML_AD.
                        val htmlAdView = holder.itemView.findViewById<View>(R.id.htmlView) as HtmlAdView
                        htmlAdView.setSessionId(sessionId)
                        htmlAdView.setLauncher(launcher)
                        // The row stays hidden until the HTML loads. Both the success and failure
                        // callbacks call onHtmlLoadFinished, so each onHtmlLoading below is paired
                        // with exactly one finish.
                        holder.itemView.visibility = View.GONE

                        viewModel.onHtmlLoading()
                        // The listener is attached before show so that load callbacks raised
                        // during show reach it.
                        htmlAdView.setOnHtmlAdEventListener(object : HtmlAdView.HtmlAdEventListener {
                            override fun onImpressed() {}

                            override fun onClicked() {}

                            override fun onHtmlLoaded() {
                                holder.itemView.visibility = View.VISIBLE
                                viewModel.onHtmlLoadFinished()
                            }

                            override fun onHtmlLoadFailed(throwable: Throwable) {
                                holder.itemView.visibility = View.GONE
                                viewModel.onHtmlLoadFinished()
                            }
                        })
                        htmlAdView.show(feedListItem.ad)
                    }

                    is FeedListItem.CpsAd -> {
                        cpsAdsAdapter.sessionId = sessionId
                        cpsAdsAdapter.launcher = launcher
                        cpsAdsAdapter.onBindViewHolder(holder as AdsAdapter.NativeAdViewHolder, feedListItem.nativeAd)
                    }

                    is FeedListItem.NativeAdHolder -> {
                        adsAdapter.sessionId = sessionId
                        adsAdapter.launcher = launcher
                        adsAdapter.onBindViewHolder(holder as AdsAdapter.NativeAdViewHolder, feedListItem.nativeAd)
                    }

                    is FeedListItem.ErrorView -> updateErrorView()
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return when (viewType) {
                    FeedListItem.ViewType.ARTICLE.ordinal -> articlesAdapter.onCreateViewHolder(parent, viewType)
                    FeedListItem.ViewType.SDK_AD.ordinal -> sdkAdsAdapter.onCreateViewHolder(parent, viewType)
                    FeedListItem.ViewType.SDK_BANNER.ordinal -> sdkBannerAdsAdapter.onCreateViewHolder(parent, viewType)
                    FeedListItem.ViewType.FEED_DYNAMIC_BANNER.ordinal -> dynamicBuzzBannerAdapter.onCreateViewHolder(parent, viewType)
                    // Throws NullPointerException if no filter adapter exists when a FILTER row is
                    // created.
                    FeedListItem.ViewType.FILTER.ordinal -> filterAdapter?.onCreateViewHolder(parent, viewType)!!
                    // The privacy banner needs no data binding; it is themed once here, and its
                    // bind branch does nothing.
                    FeedListItem.ViewType.PRIVACY_POLICY.ordinal -> {
                        val context = parent.context
                        val feedPrivacyPolicyBanner = FeedPrivacyPolicyBanner(context)
                        feedPrivacyPolicyBanner.setBuzzAdTheme(FeedThemeManager.get(config.unitId))
                        object : RecyclerView.ViewHolder(feedPrivacyPolicyBanner) {}
                    }

                    FeedListItem.ViewType.HTML_AD.ordinal -> {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.bzv_view_html_view, parent, false)
                        object : RecyclerView.ViewHolder(view) {}
                    }

                    FeedListItem.ViewType.CPS_AD.ordinal -> cpsAdsAdapter.onCreateViewHolder(parent, viewType)
                    FeedListItem.ViewType.ERROR_VIEW.ordinal -> {
                        // The cast fails with ClassCastException when the manager was given a
                        // non-Activity context.
                        val errorView = errorViewHolder.getErrorView(context as Activity)
                        if (errorViewHolder is RetryFeedErrorViewHolder) {
                            // Only the retry variant has a button, which takes the theme's primary
                            // color.
                            errorViewHolder.setRetryButtonColorBackground(
                                FeedThemeManager.get(config.unitId).colorPrimary
                            )
                        }
                        // Full row width, with height set by the content.
                        errorView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        object : RecyclerView.ViewHolder(errorView) {}
                    }

                    else -> adsAdapter.onCreateViewHolder(parent, viewType)
                }
            }

            /**
             * Forwards detach to each child adapter and drops the native ad listeners before the
             * base class runs.
             */
            override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
                adsAdapter.onDetachedFromRecyclerView(recyclerView)
                adsAdapter.onNativeAdEventListener = null
                cpsAdsAdapter.onDetachedFromRecyclerView(recyclerView)
                cpsAdsAdapter.onNativeAdEventListener = null
                sdkBannerAdsAdapter.onDetachedFromRecyclerView(recyclerView)
                articlesAdapter.onDetachedFromRecyclerView(recyclerView)
                sdkAdsAdapter.onDetachedFromRecyclerView(recyclerView)
                filterAdapter?.onDetachedFromRecyclerView(recyclerView)
                sdkBannerAdsAdapter.onDetachedFromRecyclerView(recyclerView)
                super.onDetachedFromRecyclerView(recyclerView)
            }

            /**
             * SDK banner holders go to their adapter; for any other holder whose root view is an
             * HtmlAdView, that view is destroyed.
             */
            override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                super.onViewRecycled(holder)
                if (holder is SdkBannerAdsAdapter.ViewHolder) {
                    sdkBannerAdsAdapter.onViewRecycled(holder)
                } else {
                    holder.itemView.let {
                        if (it is HtmlAdView) {
                            it.onDestroy()
                        }
                    }
                }
                // Native ad holders come from both ad adapters, so the item view type picks the
                // one that created the holder: CPS_AD goes to cpsAdsAdapter and every other type
                // goes to adsAdapter.
                if (holder is AdsAdapter.NativeAdViewHolder) {
                    if ((holder as RecyclerView.ViewHolder).itemViewType == FeedListItem.ViewType.CPS_AD.ordinal) {
                        cpsAdsAdapter.onViewRecycled((holder as AdsAdapter.NativeAdViewHolder?)!!)
                    } else {
                        adsAdapter.onViewRecycled((holder as AdsAdapter.NativeAdViewHolder?)!!)
                    }
                }
            }
        }
    }

    /**
     * Each placement id emitted by the view model is pushed into the dynamic banner adapter, so it
     * follows later changes too.
     */
    private fun createDynamicBannerAdapter(): DynamicBuzzBannerAdapter {
        val dynamicBuzzBannerAdapter = DynamicBuzzBannerAdapter()
        viewModel.feedDynamicBannerPlacementId.observe(lifecycleOwner) { placementId ->
            bindPlacementId(dynamicBuzzBannerAdapter, placementId)
        }
        return dynamicBuzzBannerAdapter
    }

    private fun bindPlacementId(dynamicBuzzBannerAdapter: DynamicBuzzBannerAdapter, placementId: String) {
        dynamicBuzzBannerAdapter.setPlacementId(placementId)
    }

    /**
     * Receives a filter tap only when the tapped filter's type differs from the view model's
     * current filter.
     */
    interface FilterEventListener {
        fun onClicked(filter: FeedFilter)
    }

    interface UiChangedListener {
        fun onUiChanged()
    }

    companion object {
    }
}
