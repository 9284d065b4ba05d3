/*
 * Bottom-sheet screen for the daily reward. It builds a view model from an injected factory and
 * shows a check-in fragment, with a header holding a do-not-show-today checkbox, until the
 * reward's entry point reports attendance; then it swaps to a detail-page fragment. Both fragments
 * share the one view model, whose dailyReward and toast LiveData drive refreshes and toasts. Setup
 * runs in a fixed order: injection (which also loads the unit's theme), then view model and
 * fragments, then header inflation, then the base class's onCreate. On closing it returns
 * RESULT_OK with two booleans read from the checkbox and the attendance state.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardToastViewState
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

internal class DailyRewardBottomSheetActivity : ZenvitecBottomSheet() {
    private lateinit var viewModel: DailyRewardBottomSheetViewModel
    private lateinit var feedTheme: BuzzAdFeedTheme

    private lateinit var checkInFragment: DailyRewardBottomSheetCheckInFragment
    private lateinit var detailPageFragment: DailyRewardBottomSheetDetailPageFragment

    private lateinit var checkInHeaderView: View
    private lateinit var doNotShowTodayCheckBox: CheckBox

    /**
     * Reports the checkbox only while not yet attended; once attended it is false whatever the box
     * holds, matching selectCurrentFragment dropping the header.
     */
    private val isDoNotShowTodayChecked: Boolean
        get() {
            val isAttended = viewModel.dailyReward.value?.entryPoint?.isAttended ?: false
            return if (isAttended) false else doNotShowTodayCheckBox.isChecked
        }

    /**
     * While the flag is set, onBackPressed runs the stored callback instead of the default back
     * handling; overwriteOnBackPressed and restoreOnBackPressed set and clear both fields
     * together.
     */
    private var isOnBackPressedOverwritten = false
    private var overwrittenOnBackPressed: (() -> Unit)? = null

    @Inject
    lateinit var viewModelFactory: DailyRewardBottomSheetViewModelFactory

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A restored instance finishes at once instead of being rebuilt; the fragments take
        // constructor arguments, which the framework can't supply when it re-creates them from
        // saved state.
        if (savedInstanceState != null) {
            forceFinish()
            return
        }

        // Any failure here, such as the IllegalStateExceptions from injectDependencies, is logged
        // and closes the screen before super.onCreate runs.
        try {
            injectDependencies()
            initViewModelAndFragments()
        } catch (e: Exception) {
            BuzzLog.e("DailyRewardBottomSheetActivity", "Failed to initialize.", e)
            forceFinish()
            return
        }

        // The header must exist before getFragment can be called, because selectCurrentFragment
        // attaches it to the sheet.
        inflateCheckInHeader()

        super.onCreate(savedInstanceState)

        showToastFromIntent()

        viewModel.dailyRewardToastViewState.observe(this) {
            handleToastViewState(it)
        }

        // Each new DailyReward refreshes the container, and selectCurrentFragment picks from the
        // latest value: not attended gives the check-in page with its header, attended gives the
        // detail page without one.
        viewModel.dailyReward.observe(this) {
            handleDailyRewardChanged(it)
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun getFragment(): Fragment {
        return selectCurrentFragment()
    }

    /**
     * For example, after attendance the result carries do-not-show-today false and
     * detail-page-closed-successfully true; before attendance it carries the checkbox state and
     * false.
     */
    override fun finish() {
        val resultIntent = Intent().apply {
            putExtra(RESULT_DATA_KEY_DO_NOT_SHOW_TODAY, isDoNotShowTodayChecked)
            putExtra(
                RESULT_DATA_KEY_DETAIL_PAGE_CLOSED_SUCCESSFULLY,
                viewModel.dailyReward.value?.entryPoint?.isAttended ?: false
            )
        }

        setResult(RESULT_OK, resultIntent)
        super.finish()
    }

    override fun onBackPressed() {
        if (isOnBackPressedOverwritten) {
            overwrittenOnBackPressed?.invoke()
            return
        }

        super.onBackPressed()
    }

    fun overwriteOnBackPressed(onBackPressed: () -> Unit) {
        isOnBackPressedOverwritten = true
        overwrittenOnBackPressed = onBackPressed
    }

    fun restoreOnBackPressed() {
        isOnBackPressedOverwritten = false
        overwrittenOnBackPressed = null
    }

    private fun selectCurrentFragment(): Fragment {
        val isAttended = viewModel.dailyReward.value?.entryPoint?.isAttended ?: false
        return if (isAttended) {
            clearHeaderView()
            detailPageFragment
        } else {
            setHeaderView(checkInHeaderView)
            checkInFragment
        }
    }

    private fun handleToastViewState(viewState: DailyRewardToastViewState) {
        if (viewState is DailyRewardToastViewState.Show) {
            DailyRewardToast.show(this, viewState.message)
        }
    }

    private fun handleDailyRewardChanged(dailyReward: DailyReward) {
        refreshBottomSheetContainer()
    }

    /**
     * A missing provider, unit id extra or feed component throws IllegalStateException, which
     * onCreate catches; feedTheme is only set when all three are found.
     */
    private fun injectDependencies() {
        val feedComponentProvider =
            Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")

        val unitId = intent.getStringExtra(KEY_UNIT_ID)
            ?: throw IllegalStateException("unitId must be provided")

        val feedComponent = feedComponentProvider.getLastFeedComponent(unitId)
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")

        feedComponent.inject(this)

        feedTheme = FeedThemeManager.get(unitId)
    }

    /**
     * Needs viewModelFactory and feedTheme from injectDependencies; ViewModelProvider returns the
     * same view model for this activity on repeated calls, and both fragments receive that
     * instance.
     */
    private fun initViewModelAndFragments() {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(DailyRewardBottomSheetViewModel::class.java)
        checkInFragment = DailyRewardBottomSheetCheckInFragment(viewModel, feedTheme)
        detailPageFragment = DailyRewardBottomSheetDetailPageFragment(viewModel, feedTheme)
    }

    private fun inflateCheckInHeader() {
        checkInHeaderView = View.inflate(this, R.layout.bzv_fragment_feed_daily_reward_check_in_header, null)
        doNotShowTodayCheckBox = checkInHeaderView.findViewById(R.id.checkbox)!!
    }

    private fun showToastFromIntent() {
        intent.getStringExtra(KEY_TOAST_MESSAGE)?.let {
            DailyRewardToast.show(this@DailyRewardBottomSheetActivity, it)
        }
    }

    companion object {
        private const val KEY_UNIT_ID =
            "com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.KEY_UNIT_ID"
        private const val KEY_TOAST_MESSAGE =
            "com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.KEY_TOAST_MESSAGE"
        private const val KEY_BANNER_PLACEMENT_ID =
            "com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.KEY_BANNER_PLACEMENT_ID"

        const val RESULT_DATA_KEY_DO_NOT_SHOW_TODAY =
            "com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.RESULT_DATA_KEY_DO_NOT_SHOW_TODAY"

        const val RESULT_DATA_KEY_DETAIL_PAGE_CLOSED_SUCCESSFULLY =
            "com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.RESULT_DATA_KEY_DETAIL_PAGE_CLOSED_SUCCESSFULLY"

        /**
         * A null or empty toast message or banner placement id is left out of the intent, so
         * showToastFromIntent shows nothing in that case.
         */
        fun getIntent(
            context: Context,
            unitId: String,
            toastMessage: String?,
            bannerPlacementId: String?
        ): Intent {
            return Intent(context, DailyRewardBottomSheetActivity::class.java).apply {
                putExtra("com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT", true)
                putExtra(KEY_UNIT_ID, unitId)
                if (!toastMessage.isNullOrEmpty()) {
                    putExtra(KEY_TOAST_MESSAGE, toastMessage)
                }
                if (!bannerPlacementId.isNullOrEmpty()) {
                    putExtra(KEY_BANNER_PLACEMENT_ID, bannerPlacementId)
                }
            }
        }
    }
}
