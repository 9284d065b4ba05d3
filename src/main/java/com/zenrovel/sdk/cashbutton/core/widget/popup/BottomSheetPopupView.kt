/*
 * Slides a battery-optimization prompt panel up from the bottom of this frame layout, driven by
 * the state of a host bottom sheet. The host reports sheet states to onStateChanged. That animates
 * an internal offset either to 0 (shown), after a one-second delay, when the sheet is expanded and
 * the prompt is due, or to -1 (hidden). Each animation frame passes through updateOffset, which
 * repositions the panel. innerOffset keeps the last applied position, so every new animation
 * starts where the previous one stopped. The close, notice and settings buttons route through
 * onClick, and onResume hides the panel once the app is exempt from battery optimization.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BatteryOptimizationPopupHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.startIgnoreBatteryOptimizationSetting
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBottomSheetPopupBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetPopupView(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentBottomSheetPopupBinding>(context, attrs), View.OnClickListener {

    companion object {
        const val NAME = "BottomSheetPopupView"
    }

    /**
     * -1 means fully hidden and 0 fully shown. It starts hidden to match the gone panel.
     */
    private var innerOffset: Float = -1f
    private var bottomBehaviorState: Int = BottomSheetBehavior.STATE_HIDDEN

    init {
        this.binding?.avtCpCbspIvClose?.setOnClickListener(this)
        this.binding?.avtCpCbspButtonRequestNotice?.setOnClickListener(this)
        this.binding?.avtCpCbspButtonRequestSettings?.setOnClickListener(this)

        this.binding?.avtCpCbspTvMessage?.also {
            it.text = context.getString(R.string.zenrovel_string_notify_battery_ignored_message, "캐시버튼").toHtml
        }

        // Starting gone makes isShow false, so updateOffset ignores offsets until an animation
        // frame makes the panel visible.
        this.binding?.avtCpCbspLyAttendanceContents?.also {
            it.visibility = View.GONE
        }

        // post defers this until after layout, so height and measuredHeight hold measured values.
        post {
            this.binding?.avtCpCbspLyAttendanceContents?.also {
                it.y = it.height.toFloat() - it.measuredHeight * 1
            }
        }
    }

    /**
     * Records the show date through the helper, then slides the panel back to -1.
     */
    private fun dismiss() {
        BatteryOptimizationPopupHelper.setBatteryOptimizationPopupShowDate()
        this.offsetAnimator(-1f)
    }

    private fun isShow(): Boolean {
        return this.binding?.avtCpCbspLyAttendanceContents?.visibility == View.VISIBLE
    }

    private fun offsetAnimator(endOffset: Float, delay: Long = 0L, duration: Long = 200L) {
        // Each frame calls updateOffset before the visibility update, so when the panel is gone
        // the first frames only turn it visible and positioning starts on the next frame. A frame
        // landing exactly on -1 sets it gone.
        val animator = ValueAnimator.ofFloat(this.innerOffset, endOffset).setDuration(duration).apply {
            addUpdateListener { valueAnimator ->
                val newOffset = valueAnimator.animatedValue as Float
                this@BottomSheetPopupView.updateOffset(newOffset)
                this@BottomSheetPopupView.binding?.avtCpCbspLyAttendanceContents?.visibility = if (newOffset == -1f) View.GONE else View.VISIBLE
            }
        }
        // The AnimatorSet carries the interpolator and the start delay for the single animator.
        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            play(animator)
            this.startDelay = delay
            start()
        }
    }

    override fun onClick(view: View?) {
        // When the context is not an Activity, every click is ignored, including close.
        val activity = this.context as? Activity ?: return
        when (view?.id) {
            R.id.avt_cp_cbsp_iv_close -> this.dismiss()
            R.id.avt_cp_cbsp_button_request_notice -> NoticeViewActivity.start(activity, NoticeParcel("cdbf64cd8ec54e0095de9b705ce5fe27"))
            R.id.avt_cp_cbsp_button_request_settings -> activity.startIgnoreBatteryOptimizationSetting(1111)
        }
    }

    /* api function */
    fun onResume() {
        // Rechecked on each call, so once the exemption has been granted, for example after the
        // user returns from the settings screen, the panel slides away.
        val isIgnoringBatteryOptimizations = PlatformExtension.isIgnoringBatteryOptimizations(this.context)
        if (isIgnoringBatteryOptimizations) {
            this.dismiss()
        }
    }

    fun onStateChanged(newState: Int) {
        this.bottomBehaviorState = newState

        // The prompt is due only when the helper reports it and no tutorial is active.
        val hasBatteryOptimizationPopup = BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(this.context) && !TutorialHelper.hasTutorial
        LogTracer.i {
            "BottomSheetPopupView -> show() ${this.bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED}, hasBatteryOptimizationPopup : ${BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(
                this.context
            )}, TutorialHelper.hasTutorial : ${TutorialHelper.hasTutorial}"
        }
        // Expanded and due: slide in after 1000 ms. Any other state, such as collapsed or
        // dragging, slides it out immediately.
        if (this.bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED && hasBatteryOptimizationPopup) {
            this.offsetAnimator(0f, 1000L)
        } else {
            this.offsetAnimator(-1f)
        }
    }

    fun updateOffset(slideOffset: Float) {
        // When the panel is gone, neither innerOffset nor the position changes.
        if (!this.isShow()) return
        this.innerOffset = slideOffset
        // Maps the offset range -1..0 to the visible fraction 0..1. For example, 0 puts the panel
        // top at height minus measuredHeight (fully shown), -0.5 shows half of it, and -1 puts it
        // at height, just below the bottom edge.
        val y = slideOffset + 1f
        val offset = this.height.toFloat()
        this.binding?.avtCpCbspLyAttendanceContents?.also {
            it.y = offset - it.measuredHeight * y
        }
    }
}
