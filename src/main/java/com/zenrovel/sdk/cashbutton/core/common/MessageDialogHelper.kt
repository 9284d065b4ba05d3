/*
 * Builds dialogs through MessageDialog's chained builder, wrapping each plain action in a dialog
 * event callback.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

/**
 * Ready-made message dialogs.
 */
internal object MessageDialogHelper {

    /** A question with two answers; either closes the dialog and runs its action. */
    fun determine(activity: Activity, message: String, positiveText: Int, negativeText: Int, onPositive: () -> Unit, onNegative: () -> Unit): Dialog =
        MessageDialog.create(activity).message(message)
            .positive(textRes = positiveText, callback = answer(onPositive))
            .negative(textRes = negativeText, callback = answer(onNegative))

    /**
     * Both buttons use this helper, and each call returns a new listener bound to one action.
     */
    private fun answer(action: () -> Unit) = object : MessageDialog.IDialogEvent {
        override fun onCallback(dialog: DialogInterface) {
            // The dialog is dismissed first, so it is already gone when the action runs, for
            // example when the action opens another screen or dialog.
            dialog.dismiss()
            action()
        }
    }
}
