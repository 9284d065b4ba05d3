/*
 * Returns a centred text button. Tapping it stops the cash pop service and then finishes the
 * activity that shows the feed.
 */
package com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler

/**
 * The row under the cash pop's feed: one button that turns the cash pop off and closes the feed.
 */
class CashPopBottomUtilityLayoutHandler : PopUtilityLayoutHandler() {
    override fun onCreateView(activity: Activity, parent: ViewGroup): View = TextView(activity).apply {
        // The label goes through getInAppPointName like the SDK's other reward texts. The padding
        // is in raw pixels.
        text = activity.getString(R.string.zenrovel_string_cashpop_turn_off).getInAppPointName()
        gravity = Gravity.CENTER
        setPadding(0, 32, 0, 32)
        setOnClickListener {
            // The service is stopped before the activity finishes, so closing the feed cannot
            // leave the pop running.
            BenefitBehavior.stopCashPopService(activity)
            activity.finish()
        }
    }
}
