/*
 * The dialog reuses the shared message layout. Its text and buttons are set once in init, and
 * create does not show it, so callers must call show.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.view.View
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentMessageDialogBinding

/**
 * Asks the user to sign in; the sign-in button hands over to the host's social login listener.
 */
internal class CashMoreLoginDialog private constructor(activity: Activity) :
    BaseCustomDialog<AvtcbLyComponentMessageDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog) {

    init {
        leakView?.avtCpCmdlTvMessage?.apply {
            setText(R.string.zenrovel_string_login_required)
            visibility = View.VISIBLE
        }
        leakView?.avtCpCmdlButtonPositive?.apply {
            setText(R.string.zenrovel_string_button_login)
            // The dialog is dismissed before the host's listener runs, so a screen the listener
            // opens does not sit under it. If the host set no listener, the tap only closes the
            // dialog.
            setOnClickListener { view ->
                dismiss()
                CashButtonSetting.socialLoginClickListener?.onClick(view)
            }
        }
        leakView?.avtCpCmdlButtonNegative?.setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * The constructor is private, so create is the only way to build the dialog.
         */
        fun create(activity: Activity) = CashMoreLoginDialog(activity)
    }
}
