/*
 * Tracks dialogs shown for a fragment and dismisses them when its view is destroyed. addDialogView
 * creates the set on first use and adds to it. onDestroyView runs the superclass first, then
 * clearFragmentDialog dismisses each tracked dialog and drops the set, so a later view starts with
 * none.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.app.Dialog
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

abstract class AppRootFragment : Fragment() {

    /**
     * Null until the first dialog is added; being a set, adding the same dialog twice keeps one
     * entry.
     */
    private var dialogViewSet: MutableSet<Dialog>? = null

    fun addDialogView(dialog: Dialog) {
        runCatching {
            val viewSet = dialogViewSet
            if (viewSet == null) {
                dialogViewSet = mutableSetOf(dialog)
            } else {
                viewSet.add(dialog)
            }
        }.onSuccess {
            LogTracer.i { "AppRootFragment@addDialogView { ViewSet-Count: ${dialogViewSet?.size}" }
        }.onFailure {
            LogTracer.e(message = { "AppRootFragment@addDialogView::error: $it" })
        }
    }

    override fun onDestroyView() {
        LogTracer.i { "AppRootFragment@onDestroyView" }
        super.onDestroyView()
        runCatching {
            clearFragmentDialog()
        }.onFailure {
            LogTracer.e(message = { "AppRootFragment@onDestroyView::error: $it" })
        }
    }

    private fun clearFragmentDialog() {
        LogTracer.i { "AppRootFragment@clearFragmentDialog" }
        dialogViewSet?.forEach { dialog ->
            runCatching {
                // Each dismiss has its own runCatching, so one failing dialog doesn't stop the
                // rest being dismissed.
                dialog?.dismiss()
            }.onSuccess {
                LogTracer.i { "AppRootFragment@clearFragmentDialog dialog::dismiss" }
            }.onFailure {
                LogTracer.e(message = { "AppRootFragment@clearFragmentDialog::error: $it" })
            }
        }
        runCatching {
            dialogViewSet?.clear()
            // Resetting to null makes the next addDialogView build a fresh set.
            dialogViewSet = null
        }
    }

}
