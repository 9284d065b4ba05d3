/*
 * Opens one terms document by id in a WebView, in the same way as CommonTermsViewActivity but with
 * a header back action and the single-argument createTermsList. onCreate finds the entry whose id
 * matches the TermsParcel and loads its linkUrl; if there is no match, an error snackbar finishes
 * the screen. The scroll callback maps the WebView's position onto a progress bar, and a loading
 * dialog is shown for a fixed two seconds after the load begins.
 */
package com.zenrovel.sdk.cashbutton.ui.common.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyTermsViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class TermsViewActivity : AppBaseActivity<AvtcbLyTermsViewActivityBinding>() {

    companion object {
        const val CODE = "00100"
        const val NAME = "TermsViewActivity"

        fun start(activity: Activity, parcel: TermsParcel) {
            val intent = Intent(activity, TermsViewActivity::class.java).apply {
                putExtra("parcel:terms", parcel)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent parcel or id falls back to an empty string, which normally matches nothing and
        // leads to the error branch.
        val termsCode = extraParcel<TermsParcel>("parcel:terms")?.id ?: ""
        val terms = TermsEntity.createTermsList(this@TermsViewActivity).firstOrNull { it.id == termsCode }
        if (terms != null) {
            binding?.avtCpTvaHeader?.actionBack { finish() }
            requestTerms(terms.linkUrl)
        } else {
            // Finishes the activity from the snackbar callback, so the user sees the message
            // before the screen closes.
            showSnackBar(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }

    /**
     * Ignores callbacks once the activity is unavailable, and otherwise sets the bar to offset out
     * of range minus extent; e.g. range 3000 and extent 1200 give max 1800, so an offset of 900
     * shows half.
     */
    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(webView: WebView?, offSetY: Int, scrollRange: Int, scrollExtent: Int) {
            if (!this@TermsViewActivity.available) {
                return
            }
            if (webView != null) {
                val scrollMax = scrollRange - scrollExtent
                binding?.avtCpTvaProgressLoader?.max = scrollMax
                binding?.avtCpTvaProgressLoader?.progress = offSetY
            }
        }
    }

    /**
     * The scroll callback is attached after loadUrl, and the dismissal is posted on the WebView
     * itself, so it runs on the UI thread 2000 ms later.
     */
    private fun requestTerms(linkUrl: String) {
        loadingDialog?.show()
        binding?.avtCpTvaWvView?.let { webView ->
            webView.loadUrl(linkUrl)
            webView.setScrollCallback(callbackScroll)
            this.binding?.avtCpTvaWvView?.postDelayed({ this.finishRequestTerms() }, 2_000)
        }
    }

    /**
     * The delayed dismissal can fire after the screen has closed, so available is checked before
     * the dialog is touched.
     */
    private fun finishRequestTerms() {
        if (this.available) {
            loadingDialog?.dismiss()
        }
    }
}
