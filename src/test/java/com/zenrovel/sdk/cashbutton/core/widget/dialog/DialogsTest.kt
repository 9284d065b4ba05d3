/*
 * Shows the SDK's message dialog and wrong-password popup on a live Robolectric activity and
 * presses their buttons through the views each dialog exposes as leakView. The message dialog is
 * built step by step. A button with a callback hands it the dialog to dismiss, and a button
 * without one closes the dialog by itself. The popup takes a try count, a maximum, a flag and an
 * action, and its texts change when the count reaches the maximum.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The message dialog answers its buttons; the wrong-password popup counts the tries and runs its action once confirmed. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun messageDialogShowsItsTextsAndAnswersItsButtons() {
        val answers = mutableListOf<String>()
        val dialog = MessageDialog.create(activity).subject("제목").message("내용")
            .positive(object : MessageDialog.IDialogEvent {
                override fun onCallback(dialog: DialogInterface) {
                    answers += "positive"
                    // The callback closes the dialog itself; the assertion that follows expects it
                    // closed.
                    dialog.dismiss()
                }
            })
            .negative()
        dialog.show()
        assertTrue(dialog.isShowing)
        assertEquals("내용", dialog.leakView!!.avtCpCmdlTvMessage.text.toString())

        dialog.leakView!!.avtCpCmdlButtonPositive.performClick()
        assertEquals(listOf("positive"), answers)
        assertFalse(dialog.isShowing)

        // without a callback a button only closes the dialog
        dialog.show()
        dialog.leakView!!.avtCpCmdlButtonNegative.performClick()
        assertFalse(dialog.isShowing)

        // a dialog of a closed screen is not shown
        activity.finish()
        MessageDialog.create(activity).message("late").also { it.show() }.let { assertFalse(it.isShowing) }
    }

    @Test
    fun wrongPasswordPopupCountsTheTriesAndRunsItsActionWhenConfirmed() {
        AppConstants.Setting.AppInfo.name = ""
        var actions = 0
        val action = object : WrongPasswordPopupDialog.IPopupAction {
            override fun onAction() { actions++ }
        }
        // Two of five tries gives the counted title; with the flag false, the second description
        // is expected to be the new-path text.
        val popup = WrongPasswordPopupDialog.create(activity, 2, 5, false, action)
        popup.show()
        assertTrue(popup.isShowing)
        assertEquals(activity.getString(R.string.avt_cm_wrong_password_title, 2), popup.leakView!!.avtCwpdTvTitle.text.toString())
        assertEquals(activity.getString(R.string.avt_cm_wrong_password_new_path), popup.leakView!!.avtCmWpdTvDescription2.text.toString())

        // Confirm both closes the popup and runs the action exactly once.
        popup.leakView!!.avtCmWpdTvConfirm.performClick()
        assertFalse(popup.isShowing)
        assertEquals(1, actions)

        // At five of five the max title replaces the counted one and the subtitle is hidden.
        val max = WrongPasswordPopupDialog.create(activity, 5, 5, true, action).also { it.show() }
        assertEquals(activity.getString(R.string.avt_cm_wrong_password_title_max), max.leakView!!.avtCwpdTvTitle.text.toString())
        assertEquals(View.GONE, max.leakView!!.avtCwpdTvSubTitle.visibility)
    }
}
