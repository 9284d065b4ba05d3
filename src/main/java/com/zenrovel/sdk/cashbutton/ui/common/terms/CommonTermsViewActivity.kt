/*
 * Shows a single terms page in a WebView, chosen by the id carried in the launching TermsParcel.
 * onCreate matches that id against TermsEntity.createTermsList, which gets the fromJoin flag from
 * the parcel, and either loads the entry's linkUrl or shows an error snackbar that finishes the
 * screen. While the page scrolls, callbackScroll turns the WebView's scroll metrics into progress
 * on a bar. The loading dialog is shown when the load starts and is dismissed by a fixed
 * two-second timer, not by a page-load event.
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
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCommonTermsViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class CommonTermsViewActivity : AppBaseActivity<AvtcbLyCommonTermsViewActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "CommonTermsViewActivity"

        /**
         * Packs the parcel under the same "parcel:terms" key that onCreate reads back, and starts
         * the screen with no transition animation.
         */
        fun start(activity: Activity, parcel: TermsParcel) {
            val intent = Intent(activity, CommonTermsViewActivity::class.java).apply {
                putExtra("parcel:terms", parcel)
                // With CLEAR_TOP, if this activity is already in the task, the activities above it
                // are cleared rather than a second copy being stacked.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(webView: WebView?, offSetY: Int, scrollRange: Int, scrollExtent: Int) {
            // Scroll callbacks can still arrive while the activity is closing, so they are ignored
            // once available is false.
            if (!this@CommonTermsViewActivity.available) {
                return
            }
            if (webView != null) {
                // The bar's maximum is the scrollable distance, so the top of the page reads 0 and
                // the bottom reads full; e.g. range 5000 and extent 1000 give max 4000, and an
                // offset of 2000 fills half the bar.
                val scrollMax = scrollRange - scrollExtent
                binding?.avtCpCtvaProgressLoader?.max = scrollMax
                binding?.avtCpCtvaProgressLoader?.progress = offSetY
            }
        }
    }

    private fun requestTerms(linkUrl: String) {
        loadingDialog?.show()
        binding?.avtCpCtvaWvTermsView?.let { webView ->
            webView.loadUrl(linkUrl)
            webView.setScrollCallback(this.callbackScroll)
            // The dialog is dismissed 2000 ms after loadUrl whether or not the page has finished
            // loading.
            this.binding?.avtCpCtvaWvTermsView?.postDelayed({
                this.finishRequestTerms()
            }, 2000)
        }
    }

    private fun finishRequestTerms() {
        // Skips the dismiss if the activity is no longer available when the delayed call fires.
        if (this.available) {
            this.loadingDialog?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing parcel gives an empty id, which then matches no entry unless one has an empty
        // id, and so leads to the error branch.
        val termsCode = extraParcel<TermsParcel>("parcel:terms")?.id ?: ""
        val fromJoin = extraParcel<TermsParcel>("parcel:terms")?.fromJoin ?: false
        // fromJoin is passed to createTermsList, so the list searched depends on the caller's
        // flag.
        val terms = TermsEntity.createTermsList(this@CommonTermsViewActivity, fromJoin).firstOrNull { it.id == termsCode }
        if (terms != null) {
            binding?.avtCpCtvaIvClose?.setOnClickListener { onCreateClose() }
            requestTerms(terms.linkUrl)
        } else {
            // The user sees the common error message, and the screen closes once the snackbar's
            // callback runs.
            showSnackBar(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }

    private fun onCreateClose() {
        finish()
    }
}
