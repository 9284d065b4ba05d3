/*
 * Shows one tab of an ad feed in a RecyclerView, backed by a fragment-scoped FeedAdViewModel and
 * an activity-scoped FeedViewModel shared with the host. Setup needs both init() and a created
 * view, in either order: each calls tryInitViewModel, which continues only once config, factory
 * and view are all present and no view model exists yet. That step registers LiveData observers,
 * builds the error holder and FeedAdapterManager, then configures the list. From then on the view
 * model's LiveData drives list contents, the loading view and loading listeners, and scrolling
 * triggers paging. Error-view actions turn into tab moves, reloads or the privacy consent UI.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.core.models.CreativeVideo
import com.zenvitec.buzzad.benefit.presentation.feed.FeedAdapterManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLinearLayoutManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentFeedAdTabBinding
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.RetryFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.RetryFeedErrorViewModel.DefaultFeedErrorAction
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FeedFilter
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog

class FeedTabAdFragment : FeedTabFragment() {
    private var _binding: BzFragmentFeedAdTabBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // Feed view model shared with the host activity.
    private val sharedFeedViewModel by lazy { ViewModelProvider(requireActivity())[FeedViewModel::class.java] }

    private var feedConfig: FeedConfig? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null
    private var layoutManager: FeedLinearLayoutManager? = null
    private var scrollListener: FeedFragment.FeedScrollListener? = null
    private var privacyPolicyListener: FeedFragment.FeedPrivacyPolicyListener? = null
    private var adapterManager: FeedAdapterManager? = null

    /**
     * Cleared in onDestroyView so the next onViewCreated re-runs setup with the new
     * viewLifecycleOwner; the provider hands back the same fragment-scoped instance.
     */
    private var feedAdViewModel: FeedAdViewModel? = null
    /**
     * Assigned only in initErrorViewHolder; reading it earlier, such as in onTabSelected before
     * setup, throws UninitializedPropertyAccessException.
     */
    private lateinit var errorViewHolder: FeedErrorViewHolder

    override fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedFragment.FeedScrollListener?,
        feedPrivacyPolicyListener: FeedFragment.FeedPrivacyPolicyListener?,
        feedViewModelFactory: FeedViewModelFactory,
        sessionId: String?,
    ) {
        // Without an activity or config nothing is stored, so onViewCreated cannot finish setup
        // later either.
        if (activity == null || feedConfig == null) return
        this.feedConfig = feedConfig
        viewModelFactory = feedViewModelFactory
        scrollListener = feedScrollListener
        privacyPolicyListener = feedPrivacyPolicyListener
        this.sessionId = sessionId
        // If the view is not created yet this returns early, and onViewCreated retries.
        tryInitViewModel()
    }

    override fun notifyAppBarOffsetChanged() {
        // Makes the list recompute decoration offsets, such as those from
        // PrivacyPolicyItemDecoration, after the app bar moves.
        binding.feedListView.invalidateItemDecorations()
    }

    override fun onClicked(nativeAd: NativeAd) {
        super.onClicked(nativeAd)

        val creative = nativeAd.ad.creative ?: return

        // Only video creatives scroll into view; -1 means there is no view model or the ad is not
        // in the list.
        if (creative is CreativeVideo) {
            val position = feedAdViewModel?.getItemPosition(nativeAd) ?: -1
            if (position == -1) return
            binding.feedListView.smoothScrollToPosition(position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BzFragmentFeedAdTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter while the binding is still readable; the binding is dropped right
        // after.
        binding.feedListView.adapter = null
        _binding = null
        feedAdViewModel = null
    }

    override fun onParticipated(nativeAd: NativeAd) {
        super.onParticipated(nativeAd)

        // Participating changes the reward total, so the view model recalculates it.
        feedAdViewModel?.updateTotalReward()
    }

    override fun onResume() {
        super.onResume()

        feedAdViewModel?.onResume()
    }

    override fun onTabSelected() {
        // Only the retry holder has a tab-selected hook; a holder supplied by the config is
        // skipped.
        if (errorViewHolder is RetryFeedErrorViewHolder) {
            (errorViewHolder as RetryFeedErrorViewHolder).onTabSelected()
        }

        feedAdViewModel?.onTabSelected()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Second entry into setup, for when init() ran before the view existed.
        tryInitViewModel()

        scrollListener?.let {
            // Reapplying the listener also runs setupRecyclerView, which resets scrolling to the
            // top.
            setFeedScrollListener(it)
        }

        // Null when the argument is missing.
        binding.tabContainer.tag = arguments?.getString("com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG")
    }

    override fun refresh() {
        feedConfig?.let { config ->
            if (!isAdded) return
            val context = context ?: return

            adapterManager?.refresh(context, config)
        }

        feedAdViewModel?.load(true)
    }

    fun refreshDailyReward() {
        // Passes the current error type, or null when there is no error.
        sharedFeedViewModel.dailyRewardForFeedViewModel().refresh(feedAdViewModel?.error?.value?.adErrorType)
    }

    override fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener) {
        scrollListener = feedScrollListener
        setupRecyclerView()
    }

    private fun setupFeedList(feedConfig: FeedConfig) {
        val adapter = adapterManager?.listAdapter

        binding.feedListView.adapter = adapter
        layoutManager = FeedLinearLayoutManager(context)
        binding.feedListView.layoutManager = layoutManager
        binding.feedListView.addItemDecoration(PrivacyPolicyItemDecoration())
        binding.feedListView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Callbacks with no movement, which RecyclerView sends after layout changes,
                    // do not trigger paging.
                    if (dx != 0 || dy != 0) {
                        loadMoreIfNeeded()
                    }

                    // After onDestroyView the view is null and reading viewLifecycleOwner would
                    // throw, so the callback stops here.
                    if (view == null) return

                    // Scroll offsets go to the external listener only while the view is resumed;
                    // its exceptions are logged, not rethrown.
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        try {
                            scrollListener?.onScroll(
                                layoutManager?.calculatedVerticalScrollOffset ?: 0,
                                binding.feedListView.computeVerticalScrollRange(),
                            )
                        } catch (e: Exception) {
                            BuzzLog.e("FeedTabAdFragment", "onScrolled: ${e.message}")
                        }
                    }
                }
            },
        )
    }

    private fun loadMoreIfNeeded() {
        // Falls back to 0 without a layout manager; an empty list gives RecyclerView.NO_POSITION
        // (-1).
        val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        feedAdViewModel?.let {
            if (it.shouldAutoLoad(lastVisiblePosition)) {
                // A non-refresh load appends the next page instead of replacing the list.
                it.load(refresh = false)
                it.trackAutoLoadingEvent()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.feedListView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            this.clipToPadding = false
            // Inside apply this resolves to the RecyclerView's own layoutManager, so it does
            // nothing until setupFeedList has attached one.
            layoutManager?.scrollToPosition(0)
        }
    }

    private fun tryInitViewModel() {
        // Setup runs once per view: it needs config, a factory and a view (observers use
        // viewLifecycleOwner), and a non-null view model means it already ran.
        if (feedConfig == null || view == null || feedAdViewModel != null || viewModelFactory == null) return

        feedAdViewModel =
            ViewModelProvider(this, viewModelFactory as ViewModelProvider.Factory).get(FeedAdViewModel::class.java)
        feedAdViewModel?.let { feedAdViewModel ->
            feedAdViewModel.setTabIndex(tabIndex)
            feedAdViewModel.setSessionId(sessionId)

            // Observers come before the adapter manager is built; their callbacks use
            // adapterManager with null-safe calls, so early values do not crash.
            observeFeedListItems()
            observeLoadingState()
            observeCurrentFilter()
            observeFeedAllocatable()
            tryInitViews()
        }
    }

    private fun tryInitViews() {
        if (!isAdded) return

        val feedConfig = feedConfig ?: return
        val context = context ?: return
        val feedAdViewModel = feedAdViewModel ?: return

        // Must run before FeedAdapterManager is built, because the manager receives
        // errorViewHolder.
        initErrorViewHolder()

        adapterManager =
            FeedAdapterManager(
                context = context,
                lifecycleOwner = viewLifecycleOwner,
                sessionId = feedAdViewModel.sessionId.value,
                config = feedConfig,
                viewModel = feedAdViewModel,
                nativeAdEventListener = this,
                filterEventListener =
                    object : FeedAdapterManager.FilterEventListener {
                        override fun onClicked(filter: FeedFilter) {
                            feedAdViewModel.trackFilterClickEvent(filter)
                        }
                    },
                uiChangedListener = object : FeedAdapterManager.UiChangedListener {
                    override fun onUiChanged() {
                        // The manager may replace its listAdapter when its UI changes, so the list
                        // is pointed at the current one.
                        updateAdapter()
                    }
                },
                errorViewHolder = errorViewHolder
            )

        setupFeedList(feedConfig)
    }

    private fun initErrorViewHolder() {
        if (activity == null) return

        // A holder from the config takes precedence. Otherwise the retry holder gets three
        // callbacks: whether a next tab exists, a show event and a click event, and each event
        // reports analytics only for refresh actions.
        errorViewHolder = feedConfig?.buildFeedErrorViewHolder() ?: RetryFeedErrorViewHolder(
            { sharedFeedViewModel.hasNextTab(tabIndex) },
            { action ->
                if (action.isRefreshActionForBi) {
                    sharedFeedViewModel.sendReloadButtonShowReloadButtonShowEvent()
                }
            },
            { action ->
                if (action.isRefreshActionForBi) {
                    sharedFeedViewModel.sendReloadButtonClickReloadOnErrorEvent()
                }
                handleErrorAction(action)
            },
        )

        if (errorViewHolder is RetryFeedErrorViewHolder) {
            // Bound to the fragment lifecycle, not the view lifecycle.
            lifecycle.addObserver(errorViewHolder as RetryFeedErrorViewHolder)
        }
    }

    private fun updateAdapter() {
        val adapter = adapterManager?.listAdapter

        binding.feedListView.adapter = adapter
    }

    private fun handleErrorAction(defaultFeedErrorAction: DefaultFeedErrorAction) {
        when (defaultFeedErrorAction) {
            DefaultFeedErrorAction.TERMINATE_FEED -> {
                onFeedDestroyed()
            }
            DefaultFeedErrorAction.MOVE_NEXT_TAB -> {
                moveToNextTab()
            }
            DefaultFeedErrorAction.RETRY_LOAD_AD -> {
                // Only an explicit retry raises the retry count; NO_BUTTON reloads without
                // counting.
                reloadAd(increaseRetryCount = true)
            }
            DefaultFeedErrorAction.SHOW_PRIVACY_POLICY_BOTTOM_SHEET -> {
                showPrivacyPolicyConsent()
            }
            DefaultFeedErrorAction.NO_BUTTON -> {
                reloadAd(increaseRetryCount = false)
            }
            else -> {}
        }
    }

    private fun showPrivacyPolicyConsent() {
        privacyPolicyListener?.showConsentUI()
    }

    private fun onFeedDestroyed() {
        sharedFeedViewModel.onFeedFragmentDestroyed()
    }

    private fun reloadAd(increaseRetryCount: Boolean) {
        feedAdViewModel?.also {
            if (increaseRetryCount) {
                it.increaseRetryCount()
            }
            it.load(refresh = false)
        }

        // Reattaches the adapter in case the manager has replaced it.
        updateAdapter()
    }

    private fun moveToNextTab() {
        // Asks the shared view model to select the next tab; no upper bound is checked here.
        sharedFeedViewModel.setTabIndex(tabIndex + 1)
    }

    private fun hideLoadingView() {
        binding.feedLoadingView.visibility = View.GONE
    }

    private fun hasFeedListItems(): Boolean {
        // False when there is no view model or no list value yet.
        return feedAdViewModel?.feedListItems?.value?.isNotEmpty() == true
    }

    private fun updateLoadingVisibility() {
        binding.feedLoadingView.visibility =
            if (feedAdViewModel?.loading?.value == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun observeFeedAllocatable() {
        // Forwards the activity-level allocatable flag into this tab's view model.
        sharedFeedViewModel.isFeedAllocatable.observe(viewLifecycleOwner) { feedAllocatable ->
            feedAdViewModel?.setFeedAllocatable(feedAllocatable)
        }
    }

    private fun observeFeedListItems() {
        feedAdViewModel?.feedListItems?.observe(viewLifecycleOwner) { list ->
            if (hasFeedListItems()) {
                sharedFeedViewModel.dailyRewardForFeedViewModel().init(feedAdViewModel?.error?.value?.adErrorType)
            }

            if (feedAdViewModel?.itemsAvailable() == true) {
                hideLoadingView()
            }

            // The list is submitted even when empty, so stale items are cleared.
            adapterManager?.listAdapter?.submitList(list)
        }
    }

    private fun observeCurrentFilter() {
        feedAdViewModel?.currentFilter?.observe(viewLifecycleOwner) {
            // Any filter change reloads without counting a retry; LiveData also delivers an
            // existing value when observation starts.
            reloadAd(false)
        }
    }

    private fun observeLoadingState() {
        feedAdViewModel?.loading?.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                // Listeners come from the base class and are told about each change in the loading
                // state.
                loadingListeners.forEach { it.onLoadingStarted() }
            } else {
                loadingListeners.forEach { it.onLoadingFinished() }
            }

            updateLoadingVisibility()
        }

        feedAdViewModel?.changedSdkItemIndex?.observe(viewLifecycleOwner) { changedSdkItemIndex ->
            binding.feedListView.post {
                if (isAdded) {
                    adapterManager?.listAdapter?.notifyItemChanged(changedSdkItemIndex)
                }
            }
        }
    }

    companion object
}
