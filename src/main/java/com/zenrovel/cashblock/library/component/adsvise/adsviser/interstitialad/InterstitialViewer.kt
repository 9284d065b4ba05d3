/*
 * Presents an already loaded ad view inside a full-screen dialog over an activity, and notifies
 * the owner through DismissActionCallback when the dialog closes. show reports through block
 * whether the dialog was shown. Instances are created only through create.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zenrovel.cashblock.library.component.adsvise.databinding.AcbLibraryComponentAdsviseViewerInterstitialBinding

/**
 * Shows an interstitial view full screen over the activity, with a close button.
 */
class InterstitialViewer private constructor(
    private val activity: Activity,
    private val view: View,
    private val callback: DismissActionCallback,
) {
    interface DismissActionCallback {
        fun onDismiss()
    }

    fun show(notificationBarVisible: Boolean, block: (Boolean) -> Unit) {
        // A finishing or destroyed activity cannot host a dialog, so block receives false and
        // nothing is inflated or attached.
        if (activity.isFinishing || activity.isDestroyed) {
            block(false)
            return
        }
        val binding = AcbLibraryComponentAdsviseViewerInterstitialBinding.inflate(LayoutInflater.from(activity))
        (view.parent as? ViewGroup)?.removeView(view)
        binding.adsviseContainer.addView(view)
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(binding.root)
            // Cancelable lets the back key dismiss the dialog. Every way of dismissing it, back or
            // the close button, reaches onDismiss.
            setCancelable(true)
            setOnDismissListener { callback.onDismiss() }
            // The full-screen theme hides the status bar, and clearing FLAG_FULLSCREEN keeps the
            // bar visible when requested.
            if (notificationBarVisible) window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        binding.adsviseContainerClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // block(true) runs right after the dialog is shown, before any dismissal.
        block(true)
    }

    companion object {
        fun create(activity: Activity, view: View, callback: DismissActionCallback): InterstitialViewer =
            InterstitialViewer(activity, view, callback)
    }
}
