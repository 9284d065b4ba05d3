/*
 * A single styled TextView added as this view's child. Its text is rebuilt every time the pop sets
 * reward.
 */
package com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView

/**
 * The cash pop's preview: the feed's reward told as the cash it exchanges to, in the app's point unit.
 */
class CashPopAdMessageView(context: Context) : PopAdMessageView(context) {

    /**
     * Built and added as a child during construction, before any reward is set.
     */
    private val textView = TextView(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.avt_theme_FFFFFF))
        setTextColor(ContextCompat.getColor(context, R.color.avt_theme_212121))
        setPadding(24, 16, 24, 16)
    }.also { addView(it) }

    /**
     * The initializer writes the field directly without running this setter, so the text stays
     * empty until the first reward is assigned.
     */
    override var reward: Int = 0
        set(value) {
            field = value
            // The cash string fills the message template, and the result is passed through
            // getInAppPointName.
            textView.text = context.getString(R.string.zenrovel_string_cashpop_ad_message, BenefitBehavior.getRewardExchangeCashToString(value)).getInAppPointName()
        }
}
