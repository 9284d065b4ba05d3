/*
 * A footer TextView built entirely in code: centred 12sp grey notice text with 16dp padding. Its
 * RecyclerView layout params fill the list's width, so the feed can add it as a list row.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * The footer of every feed list: a note on how the feed uses personal data.
 */
class FeedPrivacyPolicyBanner(context: Context) : TextView(context) {
    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER
        textSize = 12f
        setTextColor(0xFF9BA1A8.toInt())
        text = context.getString(R.string.bz_feed_privacy_policy_notice)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * backgroundColor is a colour resource id; until this runs, this class sets no background.
     */
    fun setBuzzAdTheme(theme: BuzzAdFeedTheme) {
        setBackgroundColor(ContextCompat.getColor(context, theme.backgroundColor))
    }
}
