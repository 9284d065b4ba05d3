/*
 * Checks and requests Android's draw-over-other-apps permission for the pop, and logs dialog
 * events through the injected PopEventTracker. requestPermissionIfNeeded sends the user straight
 * to the system screen with startActivityForResult. requestPermissionWithDialog first shows a
 * PermissionAlertDialog built from a PopOverlayPermissionConfig; its positive button opens
 * settings through a settings monitor bound to the calling activity's class and the config's
 * request code. Both do nothing when the permission is held, the activity is finishing or the API
 * level is below 23.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.app.Activity
import android.content.Context
import android.os.Build
import com.zenvitec.buzzad.benefit.core.utils.AppUtils
import com.zenvitec.buzzad.benefit.permission.presentation.PermissionAlertDialog
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager
import io.eldavik.hover.overlay.OverlayPermission
import javax.inject.Inject

class OverlayPermissionUseCase @Inject constructor(
    popEventTracker: PopEventTracker
) {
    private val popEventTracker: PopEventTracker = popEventTracker

    companion object {
        /**
         * Static so callers can check the permission without an injected instance.
         */
        @JvmStatic
        fun hasPermission(context: Context): Boolean = OverlayPermission.hasRuntimePermissionToDrawOverlay(context)
    }

    private fun needsPermission(activity: Activity): Boolean {
        // All three must hold; for example, a finishing activity on API 30 without permission gets
        // no request.
        return !hasPermission(activity) && !activity.isFinishing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun requestPermissionIfNeeded(activity: Activity, requestCode: Int) {
        if (needsPermission(activity)) {
            val intent = OverlayPermission.createIntentToRequestOverlayPermission(activity)
            // The result reaches the activity's onActivityResult under the given requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    fun requestPermissionWithDialog(activity: Activity, popOverlayPermissionConfig: PopOverlayPermissionConfig) {
        if (needsPermission(activity)) {
            showPermissionDialog(activity, popOverlayPermissionConfig)
        }
    }

    private fun showPermissionDialog(activity: Activity, popOverlayPermissionConfig: PopOverlayPermissionConfig) {
        // A dialog is never shown on a finishing activity.
        if (activity.isFinishing) {
            return
        }

        createPermissionDialog(activity, popOverlayPermissionConfig).show(activity, object : PermissionAlertDialog.DialogEventListener {
            override fun onPositiveButtonClick() {
                trackPermissionOkClick()
                // Settings open only on API 23+, yet the continue listener below runs either way,
                // right after settings are launched rather than after the user returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SettingsMonitorManager().openSettingsActivity(
                        OverlaySettingsMonitor(activity, activity.javaClass, popOverlayPermissionConfig.requestCode), activity,
                        popOverlayPermissionConfig.settingsIntent
                    )
                }
                // A null continue listener is simply skipped.
                popOverlayPermissionConfig.onContinueListener.let { it?.onContinue() }
            }

            override fun onCancel() {
                // Back press or an outside tap is handled the same as the negative button.
                trackPermissionCancelClick()
                popOverlayPermissionConfig.onCancelListener.let { it?.onCancel() }
            }

            override fun onNegativeButtonClick() {
                trackPermissionCancelClick()
                popOverlayPermissionConfig.onCancelListener.let { it?.onCancel() }
            }
        })

        // Logged after show is called, once per dialog.
        trackPermissionDialogShown()
    }

    private fun createPermissionDialog(context: Context, permissionSettings: PopOverlayPermissionConfig): PermissionAlertDialog {
        // The config holds string resource ids; the message format receives the pop name and the
        // app name as its two arguments.
        val popName = context.getString(permissionSettings.popName)
        val appName = AppUtils.getApplicationName(context)
        val title = context.getString(permissionSettings.title)

        val message = context.getString(
            permissionSettings.message,
            popName,
            appName
        )

        val messageAllowPermission = context.getString(permissionSettings.messageAllowPermission)
        // The dialog's main color comes from the primary color of BuzzAdPop's theme.
        val mainColor = BuzzAdPop.getInstance().theme.colorPrimary(context)
        return PermissionAlertDialog(title, message, messageAllowPermission, mainColor)
    }

    private fun trackPermissionDialogShown() {
        popEventTracker.trackEvent(PopEventTracker.EventType.DIALOG_SHOW, PopEventTracker.EventName.OVERLAY_PERMISSION)
    }

    private fun trackPermissionOkClick() {
        popEventTracker.trackEvent(PopEventTracker.EventType.DIALOG_CLICK, PopEventTracker.EventName.OVERLAY_PERMISSION_OK)
    }

    private fun trackPermissionCancelClick() {
        popEventTracker.trackEvent(PopEventTracker.EventType.DIALOG_CLICK, PopEventTracker.EventName.OVERLAY_PERMISSION_CANCEL)
    }
}
