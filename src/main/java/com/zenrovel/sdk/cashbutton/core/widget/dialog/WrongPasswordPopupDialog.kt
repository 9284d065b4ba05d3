/*
 * Shows a full-screen, non-cancelable popup about a wrong password entry, with either a fail count
 * against a maximum or a title for when the maximum is reached. Callers build it through one of
 * the two create factories, which also register the new dialog with the root activity, the root
 * fragment or AppConstants.DialogSet. show fills the texts just before displaying. Pressing
 * confirm runs the overridden dismiss, which closes the dialog and then calls the supplied
 * IPopupAction.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmWrongPasswordDialogBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setGone
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

internal class WrongPasswordPopupDialog private constructor(
    private val activity: Activity,
    private val failCount: Int,
    private val maxCount: Int,
    private val isMaxCount: Boolean,
    private val popupAction: IPopupAction
) : BaseCustomDialog<AvtCmWrongPasswordDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    private val sourceName = "WrongPasswordPopupDialog"
    /**
     * show and onPreDialogShow get the activity through this reference and return early when it
     * yields null.
     */
    private val weakActivity = WeakReference(activity)

    init {
        // The window's current attributes are copied so that only the dim, the size and the
        // animation change, and the result is assigned back because edits to the copy take effect
        // only once set.
        window?.also { window ->
            val layoutParam = WindowManager.LayoutParams().apply {
                copyFrom(window.attributes)
                dimAmount = 0.8f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
            window.attributes = layoutParam
        }
        // Back presses and outside touches do not close it, so the user leaves through the confirm
        // button.
        setCancelable(false)
    }

    /**
     * Called from show right before super.show, so the binding's views already hold their final
     * texts when the dialog appears.
     */
    private fun onPreDialogShow() {
        val activity = weakActivity.get() ?: return
        if (!activity.isAlive()) return

        // In the max case the title switches and the subtitle is hidden. Otherwise, with failCount
        // 3 and maxCount 5, 3 fills the title format and 5 fills the subtitle format.
        if (this.isMaxCount) {
            this.leakView?.avtCwpdTvTitle?.also {
                it.text = activity.getString(R.string.avt_cm_wrong_password_title_max)
            }
            this.leakView?.avtCwpdTvSubTitle?.also {
                it.setGone()
            }
        } else {
            this.leakView?.avtCwpdTvTitle?.also {
                it.text = String.format(activity.getString(R.string.avt_cm_wrong_password_title), this.failCount)
            }
            this.leakView?.avtCwpdTvSubTitle?.also {
                it.text = String.format(activity.getString(R.string.avt_cm_wrong_password_sub_title), this.maxCount)
            }
        }
        // The description names the app only when AppInfo.name is non-empty. An empty name falls
        // back to the generic path text.
        if (AppConstants.Setting.AppInfo.name.isEmpty()) {
            this.leakView?.avtCmWpdTvDescription2?.also {
                it.text = activity.getString(R.string.avt_cm_wrong_password_new_path)
            }
        } else {
            this.leakView?.avtCmWpdTvDescription2?.also {
                it.text = String.format(activity.getString(R.string.avt_cm_wrong_password_new_app_path), AppConstants.Setting.AppInfo.name)
            }
        }
        this.leakView?.avtCmWpdTvConfirm?.also {
            // The listener calls the overridden dismiss, so the popup action fires after the
            // dialog closes.
            it.setOnClickListener { this.dismiss() }
        }
    }

    override fun dismiss() {
        // runCatching swallows any exception. Because super.dismiss runs first, a throw there
        // skips onAction.
        runCatching {
            super.dismiss()
            this.popupAction.onAction()
        }
    }

    override fun show() {
        runCatching {
            // return@runCatching leaves only the lambda, so a collected or dead activity makes
            // show silently do nothing.
            val activity = this.weakActivity.get() ?: return@runCatching
            if (!activity.isAlive()) {
                return@runCatching
            }
            onPreDialogShow()
            super.show()
        }
    }

    interface IPopupAction {
        fun onAction()
    }

    companion object {
        fun create(activity: Activity, failCount: Int, maxCount: Int, isMaxCount: Boolean, popupAction: IPopupAction): WrongPasswordPopupDialog {
            return WrongPasswordPopupDialog(
                activity = activity,
                failCount = failCount,
                maxCount = maxCount,
                isMaxCount = isMaxCount,
                popupAction = popupAction
            ).also {
                // An AppRootActivity keeps the dialog through addDialogView. Any other activity
                // has it stored in AppConstants.DialogSet together with that activity.
                if (activity is AppRootActivity) {
                    activity.addDialogView(it)
                } else {
                    AppConstants.DialogSet.add(activity, it)
                }
            }
        }

        fun create(rootFragment: AppRootFragment?, failCount: Int, maxCount: Int, isMaxCount: Boolean, popupAction: IPopupAction): WrongPasswordPopupDialog? {
            // Returns null without building a dialog when the fragment is null or has no activity.
            val activity = rootFragment?.activity ?: return null

            return WrongPasswordPopupDialog(
                activity = activity,
                failCount = failCount,
                maxCount = maxCount,
                isMaxCount = isMaxCount,
                popupAction = popupAction
            ).also {
                rootFragment.addDialogView(it)
            }
        }
    }
}
