/*
 * Renders the retry error screen and reports its button to the caller. updateErrorView passes the
 * error type and retry count to RetryFeedErrorViewModel, which resolves an action and publishes an
 * ErrorTextSet through LiveData. The holder observes that LiveData under its own LifecycleRegistry
 * and redraws the image, title, description and button from each new set. onButtonShow fires when
 * a new set leaves the button visible, and onButtonClick receives the view model's current action.
 * getErrorView must run before any method that touches binding or context, since both are
 * lateinit.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzViewFeedErrorRetryBinding
import com.zenvitec.buzzad.benefit.presentation.feed.error.RetryFeedErrorViewModel.DefaultFeedErrorAction

internal class RetryFeedErrorViewHolder(
        private val hasNextTab: () -> Boolean,
        private val onButtonShow: (DefaultFeedErrorAction) -> Unit,
        private val onButtonClick: (DefaultFeedErrorAction) -> Unit
) : FeedErrorViewHolder(), LifecycleOwner, LifecycleObserver, LifecycleEventObserver {

    /**
     * This lifecycle moves only when onStateChanged forwards events from an owner this holder is
     * registered with. LiveData delivers text sets to the observer only while the lifecycle is at
     * least STARTED, and sends the latest set once it gets there.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    private val viewModel = RetryFeedErrorViewModel()
    lateinit var binding: BzViewFeedErrorRetryBinding
    lateinit var context: Context
    private var currentTextSet = ErrorTextSetMapper.emptyErrorTextSet

    override fun getErrorView(activity: Activity): View {
        binding = BzViewFeedErrorRetryBinding.inflate(activity.layoutInflater)
        showTextSet(currentTextSet)
        context = activity
        binding.feedErrorRetryButton.setOnClickListener { onRetryButtonClick(it) }
        observeErrorTextSet()
        return binding.root
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleRegistry.handleLifecycleEvent(event)
    }

    fun onTabSelected() {
        viewModel.onTabSelected()
    }

    /**
     * Needs getErrorView to have run first. BlendModeCompat.SRC paints the resolved color over the
     * button's background drawable, replacing the drawable's own colors.
     */
    fun setRetryButtonColorBackground(@ColorRes colorRes: Int) {
        binding.feedErrorRetryButton.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(context, colorRes),
                        BlendModeCompat.SRC
                )
    }

    override fun updateErrorView(adErrorType: AdError.AdErrorType?, retryCount: Int) {
        // The tab counts as last when hasNextTab returns false. That sends EMPTY_RESPONSE to
        // lastTabTextSets, and at the end of a sequence it gives TERMINATE_FEED instead of
        // MOVE_NEXT_TAB.
        viewModel.updateErrorActionAndErrorTextSet(adErrorType, retryCount, !hasNextTab.invoke())
    }

    private fun observeErrorTextSet() {
        viewModel.errorTextSet.observe(this) { onErrorTextSetChanged(it) }
    }

    private fun onErrorTextSetChanged(textSet: ErrorTextSet) {
        // A repeat of the current set neither redraws nor fires onButtonShow again. Because
        // onTabSelected publishes the empty set, the first real update after a tab switch passes
        // this check even if it matches what is already on screen.
        if (currentTextSet == textSet) {
            return
        }
        currentTextSet = textSet
        if (!textSet.isEmptySet) {
            showTextSet(textSet)
        }
        // Visibility is read after any redraw, so it reflects the new set's button. errorAction
        // already matches this set, because the view model assigns it before publishing.
        if (binding.feedErrorRetryButton.visibility == View.VISIBLE) {
            onButtonShow.invoke(viewModel.errorAction)
        }
    }

    private fun onRetryButtonClick(view: View) {
        onButtonClick.invoke(viewModel.errorAction)
    }

    // A resource id of -1 hides the matching view.
    private fun showTextSet(textSet: ErrorTextSet) {
        if (textSet.imageRes == -1) {
            binding.feedErrorImageView.visibility = View.GONE
        } else {
            binding.feedErrorImageView.setImageResource(textSet.imageRes)
            binding.feedErrorImageView.visibility = View.VISIBLE
        }

        if (textSet.titleTextRes == -1) {
            binding.feedErrorTitleView.visibility = View.GONE
        } else {
            binding.feedErrorTitleView.text = getTextFromResource(textSet.titleTextRes)
            binding.feedErrorTitleView.visibility = View.VISIBLE
        }

        if (textSet.descriptionTextRes == -1) {
            binding.feedErrorDescriptionView.visibility = View.GONE
        } else {
            binding.feedErrorDescriptionView.text = getTextFromResource(textSet.descriptionTextRes)
            binding.feedErrorDescriptionView.visibility = View.VISIBLE
        }

        if (textSet.buttonTextRes == -1) {
            binding.feedErrorRetryButton.visibility = View.GONE
        } else {
            binding.feedErrorRetryButton.text = getTextFromResource(textSet.buttonTextRes)
            binding.feedErrorRetryButton.visibility = View.VISIBLE
        }
    }

    private fun getTextFromResource(@StringRes resourceId: Int): String {
        return context.getString(resourceId)
    }
}
