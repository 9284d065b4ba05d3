/*
 * Reads a notice id from the "parcel:notice" extra and fetches the notice, showing the loading
 * dialog meanwhile. Both callbacks first check that the screen is still alive, then dismiss the
 * dialog. Success fills the subject, date and HTML body; failure ends the screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNoticeViewActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * Shows one service notice; when it cannot be read, an error snackbar closes the screen.
 */
internal class NoticeViewActivity : AppBaseActivity<AvtcbLyNoticeViewActivityBinding>() {

    companion object {
        fun start(activity: Activity, parcel: NoticeParcel) {
            // This key must match the one read in onCreate.
            val intent = Intent(activity, NoticeViewActivity::class.java).putExtra("parcel:notice", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpNvaHeader?.actionBack { finish() }
        // The dialog is shown before the request and dismissed in each callback, since the user
        // cannot cancel it.
        loadingDialog?.show()
        // Without a parcel an empty id is sent, so the request fails and the failure path runs.
        ApiSupport.getNotice(extraParcel<NoticeParcel>("parcel:notice")?.id.orEmpty(), object : IEnvelopeCallback<ResNotice> {
            override fun onSuccess(success: ResNotice) {
                // The reply can arrive after the user has left; touching views or dialogs then is
                // skipped.
                if (!available) return
                loadingDialog?.dismiss()
                binding?.avtCpNvaTvSubject?.text = success.subject
                // A null date leaves the field empty. Otherwise the Joda pattern prints the year,
                // then the month, then the day, separated by dots.
                binding?.avtCpNvaTvDate?.text = success.noticeDateTime?.toString("yyyy.MM.dd").orEmpty()
                // The body is parsed as HTML in legacy mode, so tags such as b or br are styled,
                // not shown as text.
                binding?.avtCpNvaTvBody?.text = success.body.toHtml
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (!available) return
                loadingDialog?.dismiss()
                // The lambda given to the snackbar finishes the screen, so the user sees the error
                // before leaving.
                showSnackBar(R.string.zenrovel_string_message_error_common) { finish() }
            }
        })
    }
}
