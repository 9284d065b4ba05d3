/*
 * Renders the daily-reward call-to-action button in one of three looks chosen from the attendance
 * state of a DailyReward: inactive once attended, active with a nudge while attendance is still
 * open, and active without the nudge when there is no reward data. setFeedTheme stores a theme
 * that updateView later reads for the active title color, so it should be called before the first
 * update.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzViewFeedDailyRewardCtaButtonBinding

internal class DailyRewardCtaButtonView : ConstraintLayout {
    /**
     * Inflated and attached to this layout while the object is being built, so every child view
     * exists before any constructor body or updateView call.
     */
    private val binding = BzViewFeedDailyRewardCtaButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setFeedTheme runs, and then the active branches leave the title color
     * untouched. For example, after an attended render the title keeps the inactive color.
     */
    private var feedTheme: BuzzAdFeedTheme? = null

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    fun setFeedTheme(feedTheme: BuzzAdFeedTheme) {
        this.feedTheme = feedTheme
    }

    /**
     * The two blocks never both run. The first handles a reward with an entry point, and the
     * second handles a null reward, which is what the fragment passes for error states.
     */
    fun updateView(dailyReward: DailyReward?) {
        dailyReward?.entryPoint?.let {
            if (it.isAttended) {
                binding.background.setBackgroundResource(R.drawable.bzv_feed_daily_reward_cta_background_inactive)
                binding.icon.setImageResource(R.drawable.bzv_feed_daily_reward_cta_icon_inactive)
                binding.title.text = resources.getString(R.string.bzv_feed_daily_reward_cta_title_inactive)
                binding.title.setTextColor(ContextCompat.getColor(context, R.color.bzv_feed_daily_reward_cta_button_text_inactive))
                binding.nudge.visibility = View.GONE
            } else {
                binding.background.setBackgroundResource(R.drawable.bzv_feed_daily_reward_cta_background_active)
                binding.icon.setImageResource(R.drawable.bzv_feed_daily_reward_cta_icon_active)
                binding.title.text = resources.getString(R.string.bzv_feed_daily_reward_cta_title_active)
                feedTheme?.let { theme ->
                    binding.title.setTextColor(ContextCompat.getColor(context, theme.colorPrimary))
                }
                binding.nudge.visibility = View.VISIBLE
            }
        }

        // Gives the active look without the nudge, so an error or missing reward still shows a
        // tappable button but no attendance prompt.
        if (dailyReward?.entryPoint == null) {
            binding.background.setBackgroundResource(R.drawable.bzv_feed_daily_reward_cta_background_active)
            binding.icon.setImageResource(R.drawable.bzv_feed_daily_reward_cta_icon_active)
            binding.title.text = resources.getString(R.string.bzv_feed_daily_reward_cta_title_active)
            feedTheme?.let { theme ->
                binding.title.setTextColor(ContextCompat.getColor(context, theme.colorPrimary))
            }
            binding.nudge.visibility = View.GONE
        }
    }
}
