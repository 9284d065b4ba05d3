/*
 * Renders the daily reward detail page inside the bottom sheet activity: a row of attendance
 * stamps ending in a gift stamp, a description, a tooltip that fades in and out on tap, a notice
 * overlay and an optional banner. Everything is built in onViewCreated from the view model's
 * current daily reward; if there is none yet, only the close button is wired. The three tooltip
 * animators chain through their end listeners (show, hold, hide). While the notice overlay is
 * open, the activity's back handling is replaced with hideNotice, and hideNotice restores it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzvFragmentFeedDailyRewardDetailPageBinding
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerConfig
import com.zenvitec.lib.BuzzLog
import java.util.ArrayList
import java.util.Locale

internal class DailyRewardBottomSheetDetailPageFragment(
    private val viewModel: DailyRewardBottomSheetViewModel,
    private val feedTheme: BuzzAdFeedTheme,
) :
    Fragment() {

    /**
     * Created in bindReward and chained: show fades alpha 0 to 1 over 100 ms, delay holds alpha at
     * 1 for 3000 ms, hide fades to 0 over 100 ms, so one tap shows the tooltip for about 3.2 s.
     */
    private lateinit var tooltipShowAnimation: ObjectAnimator
    private lateinit var tooltipDelayAnimation: ObjectAnimator
    private lateinit var tooltipHideAnimation: ObjectAnimator
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: BzvFragmentFeedDailyRewardDetailPageBinding? = null

    private fun cancelTooltipAnimations() {
        // Animations are only created once a daily reward has been bound
        if (!::tooltipShowAnimation.isInitialized) return
        tooltipShowAnimation.cancel()
        tooltipDelayAnimation.cancel()
        tooltipHideAnimation.cancel()
    }

    /**
     * Throws if used outside the view's lifetime, so listeners and animator callbacks must not
     * outlive onDestroyView.
     */
    private val detailBinding: BzvFragmentFeedDailyRewardDetailPageBinding
        get() = binding!!

    private fun bindReward(dailyReward: DailyReward) {
        tooltipShowAnimation = ObjectAnimator.ofFloat(detailBinding.tooltipMessage, "alpha", 0f, 1f).apply {
            duration = 100L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // The tooltip starts GONE after a hide, so it must be made visible before the
                    // fade-in can be seen.
                    detailBinding.tooltipMessage.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animator: Animator) {
                    tooltipDelayAnimation.start()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}

            })
        }

        tooltipDelayAnimation = ObjectAnimator.ofFloat(detailBinding.tooltipMessage, "alpha", 1f, 1f).apply {
            duration = 3000L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    tooltipHideAnimation.start()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}

            })
        }

        tooltipHideAnimation = ObjectAnimator.ofFloat(detailBinding.tooltipMessage, "alpha", 1f, 0f).apply {
            duration = 100L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // GONE rather than only transparent, so the hidden tooltip takes up no layout
                    // space.
                    detailBinding.tooltipMessage.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}

            })
        }

        // A server-supplied description wins; otherwise the resource template is filled with
        // attendedDays, and Locale.US keeps the number in ASCII digits.
        detailBinding.description.text = dailyReward.details.description
            ?: String.format(
                Locale.US,
                getString(R.string.bzv_feed_daily_reward_detail_page_description),
                dailyReward.details.attendedDays
            )
        detailBinding.tooltipMessage.text = dailyReward.details.tooltipMessage
        addStamps(dailyReward)
        renderNotices(dailyReward)

        // Taps are ignored while any phase of the chain is running, so the tooltip cannot be
        // restarted mid-display.
        detailBinding.tooltipButton.setOnClickListener {
            if (tooltipShowAnimation.isRunning)
                return@setOnClickListener
            if (tooltipDelayAnimation.isRunning)
                return@setOnClickListener
            if (tooltipHideAnimation.isRunning)
                return@setOnClickListener

            startTooltipAnimation()
        }

        // Stops the tooltip before the notice overlay covers the page.
        detailBinding.noticeButton.setOnClickListener {
            cancelTooltipAnimations()
            showNotice()
        }
    }

    private fun showNotice() {
        isNoticeVisible = true
        detailBinding.noticeLayout.visibility = View.VISIBLE
        (requireActivity() as DailyRewardBottomSheetActivity).overwriteOnBackPressed {
            hideNotice()
        }
    }

    private fun startTooltipAnimation() {
        tooltipShowAnimation.start()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BzvFragmentFeedDailyRewardDetailPageBinding.inflate(inflater, container, false)
        return detailBinding.root
    }

    override fun onDestroyView() {
        // The banner is destroyed and the animators cancelled while the binding still exists; the
        // binding is cleared last.
        detailBinding.buzzBannerView.onDestroy()
        cancelTooltipAnimations()
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        detailBinding.buzzBannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        detailBinding.buzzBannerView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wired before the early return, so the page can still be closed when no reward is loaded.
        detailBinding.closeButton.setOnClickListener { activity?.finish() }

        // Without a reward, no stamps, tooltip or banner are set up, and the animators stay
        // uninitialized.
        val dailyReward = viewModel.dailyReward.value ?: return
        bindReward(dailyReward)
        setupBanner()
    }

    private fun setupBanner() {
        // The placement id comes from the hosting activity's intent; without it the banner view
        // gets no config.
        val placementId = requireActivity().intent
            .getStringExtra("com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.KEY_BANNER_PLACEMENT_ID") ?: return
        val buzzBannerConfig = BuzzBannerConfig.Builder()
            .bannerSize(BuzzBanner.BannerSize.W320XH50)
            .placementId(placementId)
            .build()
        detailBinding.buzzBannerView.setBuzzBannerConfig(buzzBannerConfig)
    }

    /**
     * Appends numberOfStamp point stamps styled as not yet attended, each with equal layout weight
     * so the row divides its width evenly.
     */
    private fun addInactiveStamps(stampList: ArrayList<View>, numberOfStamp: Int, stampString: String) {
        for (i in 0 until numberOfStamp) {
            val stampItem = layoutInflater.inflate(R.layout.bzv_fragment_feed_daily_reward_detail_page_stamp_item, null).apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f) }

            stampItem.findViewById<View>(R.id.stampBackground)!!.apply {
                setBackgroundResource(R.drawable.bzv_feed_daily_reward_stamp_background_inactive)
                DailyRewardThemeHelper.setTint(requireContext(), background, feedTheme.colorPrimaryLighter)
            }

            stampItem.findViewById<TextView>(R.id.pointText)!!.apply {
                text = stampString
                setTextColor(ContextCompat.getColor(requireContext(), feedTheme.colorPrimary))
            }

            stampList.add(stampItem)
        }
    }

    private fun addStamps(dailyReward: DailyReward) {
        val attendedDays = dailyReward.details.attendedDays
        val maxAttendableDays = dailyReward.details.maxAttendableDays
        // Requires 1 <= attendedDays <= maxAttendableDays; for example, attendedDays 0 logs and
        // leaves the row empty.
        if (attendedDays < 1 || maxAttendableDays < 1 || attendedDays > maxAttendableDays) {
            BuzzLog.d(TAG, "addStamp: invalid attendedDays($attendedDays) or maxAttendableDays($maxAttendableDays)")
            return
        }

        val stampList = ArrayList<View>(maxAttendableDays)
        val stampString = String.format(
            Locale.US,
            getString(R.string.bzv_feed_daily_reward_detail_page_stamp_point),
            dailyReward.details.rewardPointAmount
        )
        // Builds maxAttendableDays views: max - 1 point stamps, then the gift stamp last. For
        // example, attended 3 of 7 gives 6 point stamps and a gift, colours the first 3 and puts
        // the tomorrow bubble on index 3.
        addInactiveStamps(stampList, maxAttendableDays - 1, stampString)
        addGiftStamp(stampList, attendedDays == maxAttendableDays)
        activateStamps(stampList, attendedDays)
        showTomorrowBubble(stampList, attendedDays)

        // Every stamp except the last gets a spacer after it, so no spacer trails the row.
        detailBinding.stampListLayout.addDividedViews(stampList.subList(0, stampList.lastIndex))
        detailBinding.stampListLayout.addView(stampList.last())
    }

    /**
     * The final stamp shows a gift icon instead of points; the open-gift image is used only when
     * every day is attended.
     */
    private fun addGiftStamp(stampList: ArrayList<View>, isLastDay: Boolean) {
        val stampItem = layoutInflater.inflate(R.layout.bzv_fragment_feed_daily_reward_detail_page_stamp_item, null).apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f) }

        stampItem.findViewById<View>(R.id.stampBackground)!!.apply {
            setBackgroundResource(R.drawable.bzv_feed_daily_reward_stamp_background_inactive)
            DailyRewardThemeHelper.setTint(requireContext(), background, feedTheme.colorPrimaryLighter)
        }
        stampItem.findViewById<TextView>(R.id.pointText)!!.visibility = View.GONE
        stampItem.findViewById<ImageView>(R.id.giftIcon)!!.visibility = View.VISIBLE
        if (isLastDay) {
            stampItem.findViewById<ImageView>(R.id.giftIcon)!!.setImageResource(R.drawable.bzv_feed_daily_reward_ic_gift_open)
        }
        stampList.add(stampItem)
    }

    /**
     * Colours the first numberOfStamp stamps as attended, which includes the gift stamp when
     * attendedDays equals maxAttendableDays.
     */
    private fun activateStamps(stampList: ArrayList<View>, numberOfStamp: Int) {
        for (i in 0 until numberOfStamp) {
            stampList[i].findViewById<View>(R.id.stampBackground)!!.apply {
                setBackgroundResource(R.drawable.bzv_feed_daily_reward_stamp_background_active)
                DailyRewardThemeHelper.setTint(requireContext(), background, feedTheme.colorPrimary)
            }
            stampList[i].findViewById<TextView>(R.id.pointText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.bzv_white_100))
        }
    }

    private fun showTomorrowBubble(stampList: ArrayList<View>, numberOfStamp: Int) {
        // When every day is attended, the index equals the list size and no bubble is shown.
        if (numberOfStamp < stampList.size) {
            stampList[numberOfStamp].findViewById<View>(R.id.tomorrowBubble)!!.visibility = View.VISIBLE
        }
    }

    private fun LinearLayout.addDividedViews(childList: List<View>) {
        childList.forEach { child ->
            addView(child)

            // A 12 dp wide, zero-height view added after each child as horizontal spacing.
            addView(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(dpToPx(12), 0)
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ba_base_color_primary))
            })
        }
    }

    /**
     * Rounds to the nearest pixel; for example, 12 dp at density 2.625 gives 31.5 + 0.5 = 32 px.
     */
    private fun dpToPx(dp: Int): Int {
        val scale: Float = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    private fun renderNotices(dailyReward: DailyReward) {
        val notes = dailyReward.details.notice
        // Each notice string becomes its own inflated row, appended in list order; an empty list
        // adds nothing.
        notes.forEach { lineText ->
            val noticeView = layoutInflater.inflate(R.layout.bzv_fragment_feed_daily_reward_detail_page_notice_item, null)
            noticeView.findViewById<TextView>(R.id.noticeItemText)!!.text = lineText
            detailBinding.noticeList.addView(noticeView)
        }

        detailBinding.noticeBackButton.setOnClickListener { hideNotice() }
    }

    private var isNoticeVisible = false

    /**
     * Undoes showNotice: hides the overlay and hands back-press handling back to the activity.
     */
    private fun hideNotice() {
        isNoticeVisible = false
        detailBinding.noticeLayout.visibility = View.GONE
        (requireActivity() as DailyRewardBottomSheetActivity).restoreOnBackPressed()
    }

    companion object {
        private const val TAG = "DailyRewardDetailPageFragment"
    }
}
