/*
 * Builds a message dialog that names the other app and has two buttons; each button closes the
 * dialog and reports true or false. create is the only entry point, because the constructor is
 * private.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentMessageDialogBinding

/**
 * Asks whether to switch to the account of another app; the answer goes to callback once the dialog is closed.
 */
internal class LoginAnotherAccountPopupDialog private constructor(activity: Activity, appName: String, callback: (Boolean) -> Unit) :
    BaseCustomDialog<AvtcbLyComponentMessageDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog) {

    init {
        // Back presses and outside touches can't close it, so the two buttons are the user's only
        // way out.
        setCancelable(false)
        // Each setup step is skipped when leakView is null.
        leakView?.avtCpCmdlTvMessage?.apply {
            text = activity.getString(R.string.zenrovel_string_login_another_account, appName)
            visibility = View.VISIBLE
        }
        leakView?.avtCpCmdlButtonPositive?.setOnClickListener { dismiss(); callback(true) }
        leakView?.avtCpCmdlButtonNegative?.setOnClickListener { dismiss(); callback(false) }
    }

    companion object {
        fun create(activity: Activity, appName: String, callback: (Boolean) -> Unit) =
            LoginAnotherAccountPopupDialog(activity, appName, callback)
    }
}
