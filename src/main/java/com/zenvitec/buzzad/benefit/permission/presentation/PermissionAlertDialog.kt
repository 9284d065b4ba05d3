/*
 * Inflates a themed permission-prompt layout, fills its three texts and tints the switch image and
 * both buttons with the primary color, then shows it as a cancelable AlertDialog. Each user action
 * is passed to a DialogEventListener: cancelling calls onCancel, while each button calls its
 * callback and then dismisses the dialog. Every show call inflates a new view and builds a new
 * dialog.
 */
package com.zenvitec.buzzad.benefit.permission.presentation

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BzViewPermissionDialogBinding

data class PermissionAlertDialog(
    private val textTitle: String,
    private val textMessage: String,
    private val textMessageAllowPermission: String,
    @ColorInt private val colorPrimary: Int
) {
    fun show(context: Context, dialogEventListener: DialogEventListener) {

        val binding = BzViewPermissionDialogBinding.inflate(LayoutInflater.from(context))

        // The dialog is built before the buttons are wired because their click handlers capture it
        // in order to dismiss it.
        val dialog = AlertDialog.Builder(context, R.style.Theme_Zenvitec_PermissionDialog)
            .setView(binding.root)
            .setCancelable(true)
            .setOnCancelListener { notifyCancel(dialogEventListener, it) }
            .create()

        binding.textTitle.text = textTitle
        binding.textMessage.text = textMessage
        binding.textMessageAllowPermission.text = textMessageAllowPermission
        ImageViewCompat.setImageTintList(binding.allowPermissionSwitch, ColorStateList.valueOf(colorPrimary))

        binding.positiveButton.apply {
            setTextColor(colorPrimary)
            setOnClickListener { notifyPositiveClick(dialogEventListener, dialog, it) }
        }

        binding.negativeButton.apply {
            setTextColor(colorPrimary)
            setOnClickListener { notifyNegativeClick(dialogEventListener, dialog, it) }
        }

        dialog.show()
    }

    private fun notifyCancel(dialogEventListener: DialogEventListener, dialogInterface: DialogInterface) {
        dialogEventListener.onCancel()
    }

    private fun notifyPositiveClick(dialogEventListener: DialogEventListener, dialog: AlertDialog, view: View) {
        // The callback runs before dismiss. Dismissing directly does not fire the cancel listener,
        // so a button press never also reports onCancel.
        dialogEventListener.onPositiveButtonClick()
        dialog.dismiss()
    }

    private fun notifyNegativeClick(dialogEventListener: DialogEventListener, dialog: AlertDialog, view: View) {
        dialogEventListener.onNegativeButtonClick()
        dialog.dismiss()
    }

    /**
     * Exactly one of these callbacks fires per user action, on the thread that delivers the
     * dialog's click and cancel events.
     */
    interface DialogEventListener {
        fun onCancel()
        fun onNegativeButtonClick()
        fun onPositiveButtonClick()
    }
}
