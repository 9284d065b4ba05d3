/*
 * Animates a box ImageView for a cash, pop-pop or attendance box in three ways: a WaveDrawable
 * whose level, from 0 to MaxAnimationLevel, shows how full the box is; bounce scaling on touch;
 * and a welcome-message fade on first showing. It also fades a TextView's text per character when
 * the text changes. The drawable is rebuilt whenever the image changes, and each rebuild attaches
 * itself to boxView. A text change runs as two chained 250 ms animators: hide fades the old
 * characters out, then show writes the new text and fades it in. The fade state (spannableString,
 * spans, alphas, isShow) is shared by these steps, so resetSpannable must run for a text before
 * resetSpannableString colors it.
 */
package com.zenrovel.sdk.cashbutton.ui.common.boxAnimator

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import kotlin.math.max
import kotlin.math.min

internal class BoxAnimator(
    private val context: Context,
    private val boxViewType: BoxViewType,
    private val boxView: ImageView,
    private val welcomeMessageView: ImageView? = null,
) {

    companion object {
        /**
         * Top of the level range used here; loadingCompletedAnimation drains from it to 0, and
         * waveUp and boxWaveDown step by a tenth of it.
         */
        internal const val MaxAnimationLevel: Int = 10_000
        internal const val NAME: String = "BoxAnimator"
    }

    /**
     * Built at construction with the closed box image at level 0; getWaveDrawable already sets it
     * on boxView, so the box shows it at once.
     */
    private var mWaveDrawable: WaveDrawable = this.getWaveDrawable(this.getBoxImageResID())

    private lateinit var spannableString: SpannableString
    private lateinit var alphas: DoubleArray
    private lateinit var spans: MutableList<SpanColor>
    /**
     * True only while resetSpannableString runs; resetSpannable does nothing while it is set.
     */
    private var isTextInitializing: Boolean = false
    /**
     * False while fading out and true while fading in; the update listeners turn the animated
     * percent around with it.
     */
    private var isShow = false
    /**
     * Kept so animationBoxTouchUp can cancel a press animation that is still running.
     */
    private var downAnimatorSet: AnimatorSet? = null

    /**
     * Reads and writes go to whichever drawable is current, so after a swap the value comes from
     * the new one.
     */
    var boxWaveLevel: Int
        set(value) {
            this.mWaveDrawable.level = value
        }
        get() = this.mWaveDrawable.level

    fun loadingCompletedAnimation(callback: AnimatorEventCallback) {
        // Swaps in the closed box image filled to the top level before draining it.
        this.setBoxMaxAnimationLevelDrawable(isAnimationMaxLevel = false)
        val level = ValueAnimator.ofInt(MaxAnimationLevel, 0).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                // The callback fires on the last frame (value 0), before that frame's level is
                // applied.
                if (value == 0) {
                    callback.onAnimationEnd(valueAnimator)
                }
                mWaveDrawable.level = value
            }
            // The drain waits one second and then lasts 600 ms, while the welcome fade below
            // starts at once.
            startDelay = 1_000
            duration = 600
        }
        level.start()
        this.animationWelcomeMessage()
    }

    fun setBoxAnimationDrawable(resID: Int) {
        // The level is read from the old drawable before the new one replaces it, so the fill
        // carries over.
        this.mWaveDrawable = getWaveDrawable(resID, this.boxWaveLevel)
        this.boxView.setImageDrawable(this.mWaveDrawable)
    }

    fun waveUp() {
        // One step is a tenth of MaxAnimationLevel; for example, 3000 becomes 4000.
        this.boxWaveLevel += 1000
    }

    fun boxWaveDown() {
        this.boxWaveLevel -= 1000
    }

    fun clear() {
        this.mWaveDrawable.clear()
    }

    fun textChangeAnimation(tv: TextView, text: String, focusLength: Int = 0) {
        // Starting with isShow false makes the first animator run as a fade-out.
        this.isShow = false
        this.hideAnimation(tv, text, focusLength)
    }

    private fun hideAnimation(tv: TextView, text: String, focusLength: Int = 0) {
        // Spans are built for the old text still in the view; the new text is written only in
        // showAnimation.
        this.resetSpannable(tv, tv.text.toString())
        LogTracer.i { "$${NAME} (${boxViewType.name})  Hide-> ${tv.text?.toString()}" }
        val hideAnimator = ValueAnimator.ofFloat(0f, 2f).apply {
            addUpdateListener {
                val percent: Float = it.animatedValue as Float
                // While hiding, percent is flipped: an animated 0.5 is passed as 1.5, so the value
                // runs from 2 down to 0 and the characters fade out.
                this@BoxAnimator.resetSpannableString(
                    tv = tv,
                    percent = (if (this@BoxAnimator.isShow) percent else (2f - percent)).toDouble(),
                    text = text,
                )
                // At the end value 2.0 the hide is done; flipping isShow makes this block run once
                // and chains the fade-in.
                if (percent == 2.0f && !this@BoxAnimator.isShow) {
                    this@BoxAnimator.isShow = true
                    this@BoxAnimator.showAnimation(tv, text, focusLength)
                }
            }
            duration = 250
        }
        hideAnimator.start()
    }

    private fun showAnimation(
        tv: TextView, text: String, focusLength: Int = 0
    ) {
        // Writes the plain new text first so the spans below are sized to it.
        tv.text = text
        this.resetSpannable(tv, tv.text.toString())
        val hideAnimator = ValueAnimator.ofFloat(0f, 2f).apply {
            addUpdateListener {
                val percent: Float = it.animatedValue as Float
                // isShow is already true here, so percent rises from 0 to 2 and the first
                // focusLength characters take the bright yellow color.
                this@BoxAnimator.resetSpannableString(
                    tv = tv,
                    percent = (if (this@BoxAnimator.isShow) percent else (2f - percent)).toDouble(),
                    text = text,
                    focusLength = focusLength,
                )
            }
            duration = 250
        }
        hideAnimator.start()
    }

    fun animationBoxTouchDown() {
        // Stretches wider than tall (1.2 by 1.1) over 100 ms.
        this.downAnimatorSet = AnimatorSet().apply {
            duration = 100
            playTogether(
                ObjectAnimator.ofFloat(boxView, "scaleX", 1f, 1.2f),
                ObjectAnimator.ofFloat(boxView, "scaleY", 1f, 1.1f),
            )
            interpolator = BounceInterpolator()
        }
        this.downAnimatorSet?.start()
    }


    fun animationBoxTouchUp() {
        // Stops a press still running, then springs from 1.2 through 0.8 back to 1 on both axes.
        this.downAnimatorSet?.cancel()
        AnimatorSet().apply {
            duration = 100
            playTogether(
                ObjectAnimator.ofFloat(boxView, "scaleX", 1.2f, 0.8f, 1f),
                ObjectAnimator.ofFloat(boxView, "scaleY", 1.2f, 0.8f, 1f),
            )
            interpolator = BounceInterpolator()
            start()
        }
    }

    private fun animationWelcomeMessage() {
        // The welcome message fades only on the first showing of a cash box or pop-pop box; other
        // box types, and a box without a welcome message, always return here.
        if (this.welcomeMessageView == null || !this.isFirst()) {
            return
        }
        AnimatorSet().apply {
            duration = 600
            playTogether(
                ObjectAnimator.ofFloat(welcomeMessageView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(welcomeMessageView, View.SCALE_X, 1f, 0.4f),
                ObjectAnimator.ofFloat(welcomeMessageView, View.SCALE_Y, 1f, 0.4f),
                ObjectAnimator.ofFloat(welcomeMessageView, View.TRANSLATION_Y, 1f, 0f),
            )
            interpolator = OvershootInterpolator()
            start()
        }
    }

    /**
     * Attendance boxes count as not first, so they never get the welcome fade.
     */
    private fun isFirst() = when (this.boxViewType) {
        BoxViewType.CASH_BOX -> AppDataStore.CashBox.isFirst()
        BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.isFirst()
        else -> false
    }

    // region [Private Method]
    private fun resetAlphas(length: Int) {
        this.alphas = DoubleArray(length)
        for (i in 0 until length) {
            // Each offset lies in [-1, 0), so a character is fully clear at percent 0 and fully
            // opaque at percent 2; the random offsets make characters fade at different moments.
            this.alphas[i] = Math.random() - 1
        }
    }


    private fun resetSpannable(tv: TextView, text: String) {
        if (!this.isTextInitializing) {
            this.spannableString = SpannableString(text)
            this.spans = ArrayList()
            // One span per character, so spans[i] covers character i.
            for (i in 0 until (tv.text?.toString()?.length ?: 0)) {
                val span = SpanColor()
                spannableString.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                this.spans.add(i, span)
            }
            this.resetAlphas(length = tv.text?.toString()?.length ?: 0)
            // Applies the starting frame at once: 2.0 shows every character and 0.0 hides every
            // one.
            this.resetSpannableString(tv = tv, percent = if (this.isShow) 2.0 else 0.0, text = tv.text.toString())
        }
    }

    private fun resetSpannableString(tv: TextView, percent: Double, text: String, focusLength: Int = 0) {
        this.isTextInitializing = true
        // The loop length comes from the view's text, which matches spans and alphas only when
        // resetSpannable ran for that same text.
        val textLength = tv.text.length
        for (i in 0 until textLength) {
            // Example: offset -0.3 with percent 0.5 gives 0.2, alpha 51; with percent 1.5 it gives
            // 1.2, clamped to 1, alpha 255.
            val alpha = min(max(this.alphas[i] + percent, 0.0), 1.0)
            val span = this.spans[i]
            // Only the first focusLength characters are yellow; with the default of 0, all are
            // white.
            val color = if (i < focusLength) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.context.resources.getColor(R.color.avtcb_clr_bright_yellow, null)
                } else {
                    this.context.resources.getColor(R.color.avtcb_clr_bright_yellow)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.context.resources.getColor(R.color.avtcb_clr_white, null)
                } else {
                    this.context.resources.getColor(R.color.avtcb_clr_white)
                }
            }
            span.setColor(
                Color.argb(
                    (255 * alpha).toInt(), Color.red(color), Color.green(color), Color.blue(color)
                )
            )
        }
        // Reassigns the SpannableString so the view shows the updated span colors.
        tv.text = this.spannableString
        this.isTextInitializing = false
    }

    private fun setBoxMaxAnimationLevelDrawable(isAnimationMaxLevel: Boolean) {
        // False picks the closed image and true the open one; both start at the top level.
        this.mWaveDrawable = getWaveDrawable(if (isAnimationMaxLevel) this.getBoxOpenImageResID() else this.getBoxImageResID(), MaxAnimationLevel)
        this.boxView.setImageDrawable(this.mWaveDrawable)
    }

    private fun getBoxImageResID(): Int = when (this.boxViewType) {
        BoxViewType.CASH_BOX -> R.drawable.avtcb_ic_cashbox
        BoxViewType.POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox
        BoxViewType.ATTENDANCE_BOX -> R.drawable.avtcb_ic_attendance_box
    }

    private fun getBoxOpenImageResID(): Int = when (this.boxViewType) {
        BoxViewType.CASH_BOX -> R.drawable.avtcb_ic_cashbox_anim_max
        BoxViewType.POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox_anim_max
        BoxViewType.ATTENDANCE_BOX -> R.drawable.avtcb_ic_atttendance_box_anim_max
    }

    /**
     * Each new drawable is attached to boxView here, before its level is set; level defaults to 0.
     */
    private fun getWaveDrawable(imgResID: Int, level: Int = 0) = WaveDrawable(context, imgResID).apply {
        isIndeterminate = false
        boxView.setImageDrawable(this)
        waveAmplitude = 4  // 파동 진폭, 세로 높이
        waveLength = 150   // 파동 길이, 가로 길이
        waveSpeed = 1      // 파동 스피드
        this.level = level
    }
    // endregion
}
