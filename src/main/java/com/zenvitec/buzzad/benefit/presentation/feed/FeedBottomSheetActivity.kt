/*
 * Shows the feed as a bottom-sheet dialog fragment on top of an otherwise empty activity. onCreate
 * first resolves a FeedConfig, either from the SDK config using the intent's unit_id query
 * parameter or from a serialized extra, and finishes if neither gives one. It then injects
 * dependencies from the provider registered under "BuzzAdBenefit". This must happen before
 * feedViewModel is first read, because its lazy delegate uses the injected factory. The view
 * model's LiveData then drives the progress bar and closes the activity when the fragment is
 * destroyed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

class FeedBottomSheetActivity : AppCompatActivity() {
    private lateinit var progressBar: ProgressBar
    /**
     * Assigned in onCreate only after a config has been found.
     */
    lateinit var feedConfig: FeedConfig

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    @Inject
    lateinit var authManager: AuthManager

    /**
     * Created on first access. Reading it before inject(this) would fail, because the factory
     * would still be uninitialized.
     */
    private val feedViewModel: FeedViewModel by lazy {
        ViewModelProvider(this, feedViewModelFactory)[FeedViewModel::class.java]
    }
    override fun onBackPressed() {
        // Back is ignored while processing is true, and also while the value is still null.
        if (feedViewModel.isProcessing.value == false) {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_BUNDLE"
        const val EXTRA_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_ENTRY_POINT"
        const val EXTRA_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called both here and in onPause, so the activity opens and closes with no transition
        // animation.
        disablePendingTransition()
        setContentView(R.layout.bz_activity_empty)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        // If unit_id is absent, or getUnitConfig returns null for it, the code falls back to the
        // serialized intent extra.
        val unitConfig = intent.data?.getQueryParameter("unit_id")?.let {
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(it, FeedConfig::class.java)
        } ?: try {
            // A failed cast or read of the extra is caught, logged, and ends the activity.
            intent.getSerializableExtra(EXTRA_FEED_CONFIG) as FeedConfig?
        } catch (t: Throwable) {
            BuzzLog.e(
                FeedBottomSheetActivity::class.java.name,
                "Fail to get FeedConfig :${t.message.orEmpty()}",
            )
            finish()
            return
        }
        if (unitConfig == null) {
            BuzzLog.e(
                FeedBottomSheetActivity::class.java.name,
                "FeedConfig should be set for FeedBottomSheetActivity.",
            )
            finish()
            return
        }
        feedConfig = unitConfig
        // Throws if no provider is registered under that key.
        val feedComponentProvider =
            Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")

        feedComponentProvider.getFeedComponent(feedConfig)
            .inject(this)

        observeViewModel()
        tintProgressBar()
        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // added on first creation.
        if (savedInstanceState == null) {
            showFeedFragment(feedConfig)
        }
    }

    override fun onPause() {
        super.onPause()
        disablePendingTransition()
    }

    private fun observeViewModel() {
        feedViewModel.isFeedFragmentDestroyed.observe(this, ::onFeedFragmentDestroyed)
        feedViewModel.isProcessing.observe(this, ::onProcessingChanged)
    }

    private fun disablePendingTransition() {
        overridePendingTransition(0, 0)
    }

    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun onProcessingChanged(isProcessing: Boolean) {
        if (isProcessing) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    /**
     * Finishes whatever value arrives, so any emission closes the host activity.
     */
    private fun onFeedFragmentDestroyed(isDestroyed: Boolean?) {
        finish()
    }

    private fun tintProgressBar() {
        progressBar.indeterminateDrawable.setTint(
            ContextCompat.getColor(this, R.color.bzv_gray_darker),
        )
    }

    /**
     * The argument keys must match the ones the fragment reads. The entry point comes from a
     * nested bundle and may be null.
     */
    private fun showFeedFragment(feedConfig: FeedConfig) {
        val fragment: BottomSheetDialogFragment = FeedBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG", feedConfig)
        val extraBundle = intent.getBundleExtra(EXTRA_BUNDLE)
        val entryPoint = extraBundle?.getParcelable<EntryPoint>(EXTRA_ENTRY_POINT)
        bundle.putParcelable("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT", entryPoint)
        fragment.arguments = bundle
        fragment.show(supportFragmentManager, "com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment")
    }
}
