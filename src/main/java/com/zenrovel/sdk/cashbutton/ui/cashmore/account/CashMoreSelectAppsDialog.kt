/*
 * The shared message layout, with its positive button hidden and one tappable row per app. A row
 * tap closes the dialog and passes that app's auth code on; cancel just closes it.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentMessageDialogBinding

/**
 * Lists the apps the user has accounts in; the chosen app's auth code goes to onSelect.
 */
internal class CashMoreSelectAppsDialog private constructor(activity: Activity, apps: List<ResUserApps.Item>, onSelect: (String) -> Unit) :
    BaseCustomDialog<AvtcbLyComponentMessageDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog) {

    init {
        leakView?.avtCpCmdlTvMessage?.apply {
            setText(R.string.zenrovel_string_select_app)
            visibility = View.VISIBLE
        }
        // The positive button is hidden because choosing happens by tapping a row.
        leakView?.avtCpCmdlButtonPositive?.visibility = View.GONE
        leakView?.avtCpCmdlButtonNegative?.setOnClickListener { dismiss() }
        leakView?.root?.let { root ->
            apps.forEachIndexed { index, app ->
                root.addView(TextView(activity).apply {
                    text = app.appName
                    // The padding values are raw pixels, not dp.
                    setPadding(0, 24, 0, 24)
                    setOnClickListener {
                        // The dialog is dismissed before the callback, so onSelect can open other
                        // UI freely.
                        dismiss()
                        onSelect(app.authCode)
                    }
                }, 2 + index)
            }
        }
    }

    companion object {
        fun create(activity: Activity, apps: List<ResUserApps.Item>, onSelect: (String) -> Unit) =
            CashMoreSelectAppsDialog(activity, apps, onSelect)
    }
}
