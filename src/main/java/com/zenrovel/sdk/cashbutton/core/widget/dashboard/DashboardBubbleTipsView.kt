/*
 * Sets up a text bubble from values read from PrefRepository.DashBoard on every show call, so
 * later preference changes appear on the next show; dismiss only hides it and keeps text and
 * colours.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * The dashboard's guide bubble: the message and colours the app set with
 * CashButtonSetting.updateDashBoardGuideMessage; with no message it stays hidden.
 */
class DashboardBubbleTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun show() {
        val message = PrefRepository.DashBoard.guideMessage
        text = message
        // Color.parseColor throws on a string it can't parse; runCatching stops that from escaping
        // show, so the view keeps its previous colour and the text colour step still runs on its
        // own.
        runCatching { setBackgroundColor(Color.parseColor(PrefRepository.DashBoard.guideBackgroundColor)) }
        runCatching { setTextColor(Color.parseColor(PrefRepository.DashBoard.guideTextColor)) }
        visibility = if (message.isEmpty()) GONE else VISIBLE
    }

    fun dismiss() {
        visibility = GONE
    }
}
