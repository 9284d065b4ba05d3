/*
 * Two server calls drive it: getCashBoxUser in request, and postCashBoxUse on any tap of the view.
 * Only animateShown changes the shown flag and visibility, and it passes each frame's progress to
 * the single animationCallback. The activity given to request is kept weakly and used only for a
 * failure toast after open.
 */
package com.zenrovel.sdk.cashbutton.core.widget.reward

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.ui.common.boxAnimator.BoxAnimator
import java.lang.ref.WeakReference

/**
 * The dashboard's random reward, a cash box. request asks the server whether the user has a box to
 * open, and only then the box comes in (progress 0 to 1 to the animation callback); a tap opens it,
 * the box drains and the cash it gave is shown; dismiss takes it out again.
 */
internal class RandomRewardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val boxView = ImageView(context)
    private val messageView = TextView(context).apply { gravity = Gravity.CENTER }
    private val boxAnimator = BoxAnimator(context, BoxViewType.CASH_BOX, boxView)
    private var animationCallback: ((Float) -> Unit)? = null
    /**
     * Weak, so the view doesn't hold the activity strongly while a call is pending; it stays null
     * until request runs, and failures before that show no toast.
     */
    private var weakActivity: WeakReference<Activity>? = null
    /**
     * Holds the last requested direction, set when an animation starts, so dismiss also works
     * while the entry is still running.
     */
    private var shown = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(boxView)
        addView(messageView)
        setOnClickListener { open() }
    }

    fun setAnimationCallback(callback: (Float) -> Unit) {
        animationCallback = callback
    }

    fun request(activity: Activity) {
        weakActivity = WeakReference(activity)
        ApiCashBox.getCashBoxUser(object : IEnvelopeCallback<ResCashBoxUser> {
            override fun onSuccess(success: ResCashBoxUser) {
                // The box comes in only if the server reports one available and the activity is
                // still alive when the reply arrives; any other reply, or a failure, leaves the
                // view as it was.
                if (success.available && activity.isAlive()) animateShown(true)
            }

            override fun onFailure(failure: EnvelopeFailure) = Unit
        })
    }

    fun dismiss() {
        // Does nothing unless the view was last shown, so repeated calls don't replay the exit.
        if (shown) animateShown(false)
    }

    private fun open() {
        ApiCashBox.postCashBoxUse(object : IEnvelopeCallback<ResCashBoxUse> {
            override fun onSuccess(success: ResCashBoxUse) {
                // The reward text waits for the completion animation to end, so the message
                // appears after the box stops.
                boxAnimator.loadingCompletedAnimation(object : AnimatorEventCallback() {
                    override fun onAnimationEnd(animation: Animator) {
                        // success.cash fills the string's placeholder first; getInAppPointName
                        // then runs on the whole text.
                        val text = context.getString(R.string.zenrovel_string_random_reward_cash, success.cash).getInAppPointName()
                        boxAnimator.textChangeAnimation(messageView, text)
                    }
                })
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // With no live activity the toast is skipped, but dismiss still runs.
                weakActivity?.get()?.let { failure.showToast(it) }
                dismiss()
            }
        })
    }

    /** The view takes touches only while shown: it comes in visible and goes out gone. */
    private fun animateShown(show: Boolean) {
        shown = show
        // Made visible before the first frame so the entry can be seen; on the way out the view
        // stays visible until the end.
        if (show) visibility = VISIBLE
        ValueAnimator.ofFloat(if (show) 0f else 1f, if (show) 1f else 0f).apply {
            duration = 300
            addUpdateListener { animationCallback?.invoke(it.animatedValue as Float) }
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    // Checks shown rather than show, so a show started during a hide keeps the
                    // view visible when the hide ends.
                    if (!shown) visibility = GONE
                }
            })
            start()
        }
    }
}
