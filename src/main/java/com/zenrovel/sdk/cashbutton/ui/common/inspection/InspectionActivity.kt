/*
 * Shows a notice screen built from CashButtonSetting.inspectionSetting: a logo, an optional
 * period, a message with a default fallback, and an optional link button that opens the link for
 * viewing. With no setting, the period is hidden and the rest keeps its layout defaults. Back
 * presses are ignored, so only the close button finishes the screen. Callers open it through the
 * companion start helper.
 */
package com.zenrovel.sdk.cashbutton.ui.common.inspection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInspectionActivityBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class InspectionActivity : AppBaseActivity<AvtcbLyInspectionActivityBinding>() {

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CashButtonSetting.inspectionSetting?.let { inspectionSetting ->
            try {
                binding?.avtCpIaIvLogo?.setImageResource(R.drawable.avtcb_ir_cashbutton_logo_text)
                // A missing date becomes an empty string, so the period is shown only when both
                // dates exist.
                val startDateTime = inspectionSetting.startDateTime?.toString("MM.dd HH:mm") ?: ""
                val endDateTime = inspectionSetting.endDateTime?.toString("MM.dd HH:mm") ?: ""
                if (startDateTime.isNotEmpty() && endDateTime.isNotEmpty()) {
                    // The format string takes the start time first and the end time second, each
                    // as "MM.dd HH:mm".
                    binding?.avtCpIaTvPeriod?.text = getString(R.string.zenrovel_string_inspection_period).format(startDateTime, endDateTime)
                    binding?.avtCpIaTvPeriod?.toVisible(true)
                }
            } catch (e: Exception) {
                // Any exception from the logo, date or format steps hides the period instead of
                // failing onCreate.
                binding?.avtCpIaTvPeriod?.toVisible(false)
            }

            if (inspectionSetting.message.isNotEmpty()) {
                binding?.avtCpIaTvMessage?.text = inspectionSetting.message
            } else {
                binding?.avtCpIaTvMessage?.setText(R.string.zenrovel_string_inspection_description)
            }

            if (inspectionSetting.link.isNotEmpty()) {
                binding?.avtCpIaButtonLink?.toVisible(true)
                binding?.avtCpIaButtonLink?.setOnClickListener {
                    // The link is parsed only on click and handed to whatever app handles
                    // ACTION_VIEW.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(inspectionSetting.link)))
                }
            } else {
                binding?.avtCpIaButtonLink?.toVisible(false)
            }
        } ?: run {
            binding?.avtCpIaTvPeriod?.toVisible(false)
        }

        binding?.avtCpIaButtonClose?.setOnClickListener { finish() }
    }

    override fun onBackPressed() {
        // back navigation is blocked on this screen
    }

    companion object {
        const val NAME = "InspectionActivity"
        const val CODE = "00000"

        fun start(activity: Activity) {
            val intent = Intent(activity, InspectionActivity::class.java)
            // CLEAR_TOP reuses an existing instance in the task, clearing activities above it
            // instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }
}
