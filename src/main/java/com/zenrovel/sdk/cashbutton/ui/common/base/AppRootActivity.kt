/*
 * Screens register the dialogs they open through addDialogView. When a screen is destroyed, those
 * dialogs are closed, and the set is emptied before the activity's own teardown.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * The SDK's activities: the dialogs opened over one are dismissed when it is destroyed.
 */
abstract class AppRootActivity : AppCompatActivity() {

    /**
     * A set, so registering the same dialog twice keeps one entry and dismisses it once.
     */
    private val dialogViewSet = mutableSetOf<Dialog>()

    fun addDialogView(dialog: Dialog) {
        dialogViewSet.add(dialog)
    }

    override fun onDestroy() {
        dialogViewSet.forEach { dialog ->
            runCatching { dialog.dismiss() }.onFailure {
                LogTracer.e(message = { "AppRootActivity@onDestroy::error: $it" })
            }
        }
        // Clearing the set drops the references to the dialogs once they are dismissed.
        dialogViewSet.clear()
        super.onDestroy()
    }
}
