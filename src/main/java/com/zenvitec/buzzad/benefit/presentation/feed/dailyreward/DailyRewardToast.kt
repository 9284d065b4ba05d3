/*
 * Shows a short custom-layout toast stretched across the top of the screen, and maps ad error
 * types to localized messages.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.R

object DailyRewardToast {

    fun show(context: Context, message: String?) {
        // A null message shows nothing at all.
        if (message == null) {
            return
        }

        // Converts dp to pixels and truncates; for example, 80 dp at density 2.0 gives 160 px.
        val dpToPx = { dp: Int ->
            (dp * context.resources.displayMetrics.density).toInt()
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.bzv_fragment_feed_daily_reward_toast, null)

        val textView = layout.findViewById<TextView>(R.id.messageTextView)!!
        textView.text = message

        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        // Fills the screen width and sits 80 dp below the top edge.
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, dpToPx(80))
        toast.view = layout
        toast.show()
    }

    /**
     * Only CONNECTION_TIMEOUT gets the network message; every other type falls back to try-again.
     * It uses the SDK's application context, so callers need none.
     */
    fun getErrorStringFromResource(adErrorType: AdError.AdErrorType): String {
        val context = BuzzAdBenefitBase.getInstance().core.applicationContext
        val resId =
            when (adErrorType) {
                AdError.AdErrorType.CONNECTION_TIMEOUT -> R.string.bzv_feed_daily_reward_error_message_check_network
                else -> R.string.bzv_feed_daily_reward_error_message_try_again
            }
        return context.getString(resId)
    }
}
