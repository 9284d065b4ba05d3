/*
 * Draws a single TextView whose text is rebuilt each time the header is bound. The class is open
 * so the cash pop header reuses it unchanged.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

/**
 * The cash button feed's header: the feed's reward told as the cash it exchanges to.
 */
open class CustomFeedHeaderViewAdapter : FeedHeaderViewAdapter {
    /**
     * The view is built from parent.context; the context argument, which may be null, is not used.
     * The padding is in raw pixels.
     */
    override fun onCreateView(context: Context?, parent: ViewGroup): View = TextView(parent.context).apply {
        setPadding(32, 24, 32, 24)
    }

    /**
     * The cast relies on the view coming from onCreateView. The reward is converted to a cash
     * string, put into the template, and then passed through getInAppPointName.
     */
    override fun onBindView(view: View, reward: Int) {
        (view as TextView).text = view.context.getString(R.string.zenrovel_string_feed_header_reward, BenefitBehavior.getRewardExchangeCashToString(reward)).getInAppPointName()
    }
}
