/*
 * Connects the daily-reward view model to the feed fragment by observing four LiveData view
 * states. It uses them to draw the CTA button, show toasts and launch the bottom-sheet and
 * interstitial activities for a result. init must run after the fragment's view exists, and
 * onDestroyView undoes it. Button clicks and activity results are passed back to the view model,
 * which emits new view states. Placement-ID lookups are Rx subscriptions kept in disposables, so
 * releasing the observers also cancels them.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.MultipleClickGuard
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardBottomSheetViewState
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardCtaButtonViewState
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardInterstitialViewState
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardToastViewState
import com.zenvitec.lib.BuzzLog
import io.reactivex.disposables.CompositeDisposable

internal class DailyRewardForFeedFragment(private val feedFragment: FeedFragment) {

    private var disposables: CompositeDisposable? = null

    private var viewModel: DailyRewardForFeedViewModel? = null
    private var ctaButtonView: DailyRewardCtaButtonView? = null
    private var unitId: String? = null

    /**
     * registerForActivityResult only works while the fragment is not yet started, and registering
     * later throws. Both launchers are therefore property initializers, which means this helper
     * has to be built early in the fragment's lifecycle.
     */
    private val bottomSheetLauncher = feedFragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        onBottomSheetResult(result)
    }

    private val interstitialLauncher = feedFragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        onInterstitialResult(result)
    }

    /**
     * One guard is shared by the normal and error click paths, so a quick double tap on either
     * path triggers at most one view-model action.
     */
    private val clickGuard = MultipleClickGuard()

    fun init(
        dailyRewardForFeedViewModel: DailyRewardForFeedViewModel,
        dailyRewardCtaButtonView: DailyRewardCtaButtonView,
        unitId: String,
        feedTheme: BuzzAdFeedTheme,
    ) {
        // Clears any earlier binding first, so calling init again (for example after the view is
        // recreated) does not stack duplicate observers or keep old subscriptions alive.
        releaseObservers()

        viewModel = dailyRewardForFeedViewModel
        ctaButtonView = dailyRewardCtaButtonView
        this.unitId = unitId
        disposables = CompositeDisposable()

        ctaButtonView?.setFeedTheme(feedTheme)

        // Must come after the fields are set, because LiveData sends its latest value to a new
        // active observer and renderCtaButton returns early while ctaButtonView or viewModel is
        // null.
        observeViewStates()
    }

    fun onDestroyView() {
        releaseObservers()
    }

    private fun releaseObservers() {
        // A disposed CompositeDisposable cannot be reused, so init always creates a new one rather
        // than reusing this one.
        disposables?.dispose()
        // On the first init, viewModel is still null, so none of these removals run.
        viewModel?.getDailyRewardCtaButtonViewState()?.removeObservers(feedFragment.viewLifecycleOwner)
        viewModel?.getDailyRewardBottomSheetViewState()?.removeObservers(feedFragment.viewLifecycleOwner)
        viewModel?.getDailyRewardToastViewState()?.removeObservers(feedFragment.viewLifecycleOwner)
        viewModel?.getInterstitialViewState()?.removeObservers(feedFragment.viewLifecycleOwner)
        viewModel = null
        ctaButtonView = null
        this.unitId = null
        disposables = null
    }

    private fun observeViewStates() {
        viewModel?.getDailyRewardCtaButtonViewState()?.observe(feedFragment.viewLifecycleOwner, this::renderCtaButton)
        viewModel?.getDailyRewardBottomSheetViewState()?.observe(feedFragment.viewLifecycleOwner, this::handleBottomSheetState)
        viewModel?.getDailyRewardToastViewState()?.observe(feedFragment.viewLifecycleOwner, this::handleToastState)
        viewModel?.getInterstitialViewState()?.observe(feedFragment.viewLifecycleOwner, this::handleInterstitialState)
    }

    /**
     * Only asks for a placement ID when the shared interstitial ad on the view model's companion
     * is already loaded. Otherwise the Show state is just logged and ignored.
     */
    private fun showInterstitialIfLoaded() {
        val viewModel = this.viewModel ?: return
        if (DailyRewardForFeedViewModel.interstitialAd != null) {
            viewModel.getInterstitialBannerPlacementId().subscribe(
                { placementId ->
                    launchInterstitial(placementId)
                },
                { error ->
                    logInterstitialBannerError(error)
                },
            ).apply {
                disposables?.add(this)
            }
        } else {
            BuzzLog.d("DailyRewardForFeedFragment", "Interstitial Ad is not loaded. Do not show interstitial ad.")
        }
    }

    /**
     * Returns silently after release, because both unitId and viewModel are null then. The
     * activity launch waits until the placement ID arrives asynchronously.
     */
    private fun showBottomSheet(toastMessage: String?) {
        val viewModel = this.viewModel ?: return
        val unitId = this.unitId ?: return

        viewModel.getDetailBannerPlacementId().subscribe(
            { placementId ->
                launchBottomSheet(unitId, toastMessage, placementId)
            },
            { error ->
                logDetailBannerError(error)
            },
        ).apply {
            disposables?.add(this)
        }
    }

    private fun logDetailBannerError(e: Throwable) {
        BuzzLog.e("DailyRewardForFeedFragment", "getDetailBannerPlacementId error", e)
    }

    private fun logInterstitialBannerError(e: Throwable) {
        BuzzLog.e("DailyRewardForFeedFragment", "getDetailBannerPlacementId error", e)
    }

    /**
     * Only Show causes an action, and every other state is ignored on purpose. The same applies to
     * the toast and interstitial handlers below.
     */
    private fun handleBottomSheetState(state: DailyRewardBottomSheetViewState) {
        when (state) {
            is DailyRewardBottomSheetViewState.Show -> {
                showBottomSheet(state.toastMessage)
            }
            else -> {}
        }
    }

    private fun handleToastState(state: DailyRewardToastViewState) {
        when (state) {
            is DailyRewardToastViewState.Show -> {
                DailyRewardToast.show(feedFragment.requireContext(), state.message)
            }
            else -> {}
        }
    }

    private fun handleInterstitialState(state: DailyRewardInterstitialViewState) {
        when (state) {
            is DailyRewardInterstitialViewState.Show -> {
                showInterstitialIfLoaded()
            }
            else -> {}
        }
    }

    /**
     * Each render replaces the click listener, so a click always acts on the DailyReward from the
     * latest Show state rather than an older one.
     */
    private fun renderCtaButton(state: DailyRewardCtaButtonViewState) {
        val dailyRewardCtaButtonView = ctaButtonView ?: return
        val viewModel = this.viewModel ?: return

        when (state) {
            is DailyRewardCtaButtonViewState.Show -> {
                val dailyReward = state.dailyReward
                dailyRewardCtaButtonView.visibility = View.VISIBLE
                dailyRewardCtaButtonView.updateView(dailyReward)
                dailyRewardCtaButtonView.setOnClickListener {
                    onDailyRewardCtaClicked(dailyReward, viewModel, it)
                }
            }

            is DailyRewardCtaButtonViewState.Error -> {
                // Only GOOGLE_AGE_POLICY hides the button. Every other error keeps it visible in
                // the default look, and a tap is routed to onErrorCtaClicked.
                dailyRewardCtaButtonView.visibility = when (state.errorType) {
                    AdError.AdErrorType.GOOGLE_AGE_POLICY -> View.GONE
                    else -> View.VISIBLE
                }
                dailyRewardCtaButtonView.updateView(null)
                dailyRewardCtaButtonView.setOnClickListener {
                    onErrorCtaClicked(state, viewModel, it)
                }
            }
        }
    }

    private fun onDailyRewardCtaClicked(
        dailyReward: DailyReward,
        viewModel: DailyRewardForFeedViewModel,
        view: View,
    ) {
        clickGuard.tryClick {
            // An attended reward opens the bottom sheet. An unattended one sends an attendance
            // request, and its outcome comes back through the view states.
            if (dailyReward.entryPoint.isAttended) {
                viewModel.showDailyRewardBottomSheet()
            } else {
                viewModel.requestDailyRewardAttendance()
            }
        }
    }

    private fun onErrorCtaClicked(
        state: DailyRewardCtaButtonViewState,
        viewModel: DailyRewardForFeedViewModel,
        view: View,
    ) {
        clickGuard.tryClick {
            // This listener is only set in the Error branch of renderCtaButton, so the cast
            // matches the state it receives. A privacy error opens the policy UI, and any other
            // error shows a toast.
            if ((state as DailyRewardCtaButtonViewState.Error).errorType == AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED) {
                viewModel.showPrivacyPolicyUi()
            } else {
                viewModel.showErrorToast(state.errorType)
            }
        }
    }

    private fun onBottomSheetResult(result: ActivityResult) {
        val viewModel = this.viewModel ?: return

        // Worked example: RESULT_OK with both extras true calls onDailyRewardDoNotShowTodayChecked
        // and then reports closed = true. A result that is OK but has no data, or a cancelled
        // result, reports false and skips the do-not-show call.
        val isDetailPageClosed = if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                if (data.getBooleanExtra(DailyRewardBottomSheetActivity.RESULT_DATA_KEY_DO_NOT_SHOW_TODAY, false)) {
                    viewModel.onDailyRewardDoNotShowTodayChecked()
                }
                data.getBooleanExtra(DailyRewardBottomSheetActivity.RESULT_DATA_KEY_DETAIL_PAGE_CLOSED_SUCCESSFULLY, false)
            } ?: false
        } else {
            false
        }

        viewModel.onDailyRewardBottomSheetClosed(isDetailPageClosed)
    }

    /**
     * The result's content is ignored. Any way the interstitial closes is reported the same way.
     */
    private fun onInterstitialResult(result: ActivityResult) {
        val viewModel = this.viewModel ?: return
        viewModel.onDailyRewardInterstitialClosed()
    }

    /**
     * The result comes back through bottomSheetLauncher to onBottomSheetResult, where the
     * activity's extras are read.
     */
    private fun launchBottomSheet(unitId: String, toastMessage: String?, bannerPlacementId: String) {
        DailyRewardBottomSheetActivity.getIntent(feedFragment.requireContext(), unitId, toastMessage, bannerPlacementId)
            .let { intent ->
                bottomSheetLauncher.launch(intent)
            }
    }

    private fun launchInterstitial(bannerPlacementId: String) {
        DailyRewardInterstitialActivity.getIntent(feedFragment.requireContext(), bannerPlacementId)
            .let { intent ->
                interstitialLauncher.launch(intent)
            }
    }

    companion object {
        const val KEY_BANNER_PLACEMENT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.KEY_BANNER_PLACEMENT_ID"
    }
}
