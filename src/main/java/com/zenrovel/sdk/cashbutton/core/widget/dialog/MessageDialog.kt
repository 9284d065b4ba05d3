/*
 * Builds and shows a modal message dialog with an optional subject, a message and up to two
 * buttons, all set through chained calls that return the same instance. Instances come only from
 * the create factories, which hand each new dialog to its host activity or fragment. Both buttons
 * start hidden and the dialog starts non-cancelable, so callers must call positive or negative to
 * show a button. A button click runs its stored callback if one was set; otherwise it dismisses
 * the dialog. Showing is skipped once the activity is gone or finishing, and errors from show and
 * dismiss are swallowed.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.content.DialogInterface
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentMessageDialogBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

class MessageDialog private constructor(private val activity: Activity) : BaseCustomDialog<AvtcbLyComponentMessageDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog), View.OnClickListener {
    private var positiveEvent: IDialogEvent? = null
    private var negativeEvent: IDialogEvent? = null
    /**
     * Held weakly so show can tell whether the host activity was collected, even though the
     * constructor property still holds a strong reference.
     */
    private val weakActivity: WeakReference<Activity> = WeakReference(activity)

    companion object {
        // An AppRootActivity takes the dialog through addDialogView; any other activity passes it
        // to AppConstants.DialogSet instead.
        fun create(activity: Activity): MessageDialog {
            return MessageDialog(activity).also {
                when (activity) {
                    is AppRootActivity -> activity.addDialogView(it)
                    else -> AppConstants.DialogSet.add(activity, it)
                }
            }
        }

        // Returns null when the fragment is null or not attached to an activity; a fragment that
        // is not an AppRootFragment gets the dialog without registering it anywhere.
        fun create(fragment: Fragment?): MessageDialog? {
            return fragment?.activity?.let { activity ->
                MessageDialog(activity).also {
                    when (fragment) {
                        is AppRootFragment -> fragment.addDialogView(it)
                    }
                }
            }
        }
    }

    interface IDialogEvent {
        fun onCallback(dialog: DialogInterface)
    }

    /**
     * Widens the window to full width with content height, copying the current attributes first so
     * other window settings are kept.
     */
    init {
        window?.also {
            val params = WindowManager.LayoutParams().apply {
                copyFrom(it.attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            it.attributes = params
        }
        // Buttons stay GONE until a positive or negative call makes them visible, so a dialog with
        // neither call has no buttons.
        leakView?.avtCpCmdlButtonPositive?.visibility = View.GONE
        leakView?.avtCpCmdlButtonNegative?.visibility = View.GONE
        leakView?.avtCpCmdlButtonPositive?.setOnClickListener(this)
        leakView?.avtCpCmdlButtonNegative?.setOnClickListener(this)
        // Non-cancelable by default; cancelable(true) undoes this.
        setCancelable(false)
    }

    fun cancelable(cancelable: Boolean): MessageDialog {
        setCancelable(cancelable)
        return this
    }

    override fun show() {
        // runCatching is inline, so the return exits show itself; any exception from super.show is
        // dropped silently.
        runCatching {
            val sourceActivity = weakActivity.get()
            when (sourceActivity == null || sourceActivity.isFinishing) {
                true -> {
                    return
                }

                else -> super.show()
            }
        }
    }

    /**
     * Both setTitle overloads throw, so heading text must go through subject.
     */
    override fun setTitle(@StringRes titleId: Int) {
        throw Exception("deprecated")
    }

    override fun setTitle(title: CharSequence?) {
        throw Exception("deprecated")
    }

    fun subject(subject: Int): MessageDialog {
        leakView?.avtCpCmdlTvSubject?.setText(subject)
        leakView?.avtCpCmdlTvSubject?.visibility = View.VISIBLE
        return this
    }

    fun subject(subject: CharSequence): MessageDialog {
        leakView?.avtCpCmdlTvSubject?.text = subject
        leakView?.avtCpCmdlTvSubject?.visibility = View.VISIBLE
        return this
    }

    fun message(textRes: Int): MessageDialog {
        leakView?.avtCpCmdlTvMessage?.setText(textRes)
        leakView?.avtCpCmdlTvMessage?.visibility = View.VISIBLE
        return this
    }

    fun message(message: CharSequence): MessageDialog {
        leakView?.avtCpCmdlTvMessage?.text = message
        leakView?.avtCpCmdlTvMessage?.visibility = View.VISIBLE
        return this
    }

    fun message(textRes: Spanned): MessageDialog {
        leakView?.avtCpCmdlTvMessage?.text = textRes
        leakView?.avtCpCmdlTvMessage?.visibility = View.VISIBLE
        return this
    }

    /**
     * A null callback keeps any callback set earlier rather than clearing it; the button is always
     * made visible.
     */
    fun positive(callback: IDialogEvent? = null): MessageDialog {
        callback?.also {
            positiveEvent = callback
        }
        leakView?.avtCpCmdlButtonPositive?.visibility = View.VISIBLE
        return this
    }

    /**
     * showButton = false hides the button even if text or a callback is given; a null text leaves
     * the current label unchanged.
     */
    fun positive(showButton: Boolean = true, text: CharSequence? = null, callback: IDialogEvent? = null): MessageDialog {
        text?.also {
            leakView?.avtCpCmdlButtonPositive?.text = text
        }
        callback?.also {
            positiveEvent = callback
        }
        leakView?.avtCpCmdlButtonPositive?.visibility = when (showButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        return this
    }

    /**
     * Unlike the CharSequence overload, callback has no default here and must be passed, even as
     * null.
     */
    fun positive(showButton: Boolean = true, textRes: Int? = null, callback: IDialogEvent?): MessageDialog {
        textRes?.also {
            leakView?.avtCpCmdlButtonPositive?.setText(textRes)
        }
        callback?.also {
            positiveEvent = callback
        }
        leakView?.avtCpCmdlButtonPositive?.visibility = when (showButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        return this
    }

    /**
     * Same rules as positive: a null callback keeps the earlier one, and the button is always
     * shown.
     */
    fun negative(callback: IDialogEvent? = null): MessageDialog {
        callback?.also {
            negativeEvent = callback
        }
        leakView?.avtCpCmdlButtonNegative?.visibility = View.VISIBLE
        return this
    }

    fun negative(showButton: Boolean = true, text: CharSequence? = null, callback: IDialogEvent? = null): MessageDialog {
        text?.also {
            leakView?.avtCpCmdlButtonNegative?.text = text
        }
        callback?.also {
            negativeEvent = callback
        }
        leakView?.avtCpCmdlButtonNegative?.visibility = when (showButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        return this
    }

    /**
     * With textRes = null the label is left as it is; the resource id, when given, goes to
     * setText.
     */
    fun negative(showButton: Boolean = true, textRes: Int? = null, callback: IDialogEvent? = null): MessageDialog {
        textRes?.also {
            leakView?.avtCpCmdlButtonNegative?.setText(textRes)
        }
        callback?.also {
            negativeEvent = callback
        }
        leakView?.avtCpCmdlButtonNegative?.visibility = when (showButton) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        return this
    }

    /**
     * A set callback replaces the automatic dismiss, so the callback must dismiss the
     * DialogInterface itself or the dialog stays open.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_cmdl_button_positive -> when (positiveEvent) {
                null -> dismiss()
                else -> positiveEvent?.onCallback(this@MessageDialog)
            }

            R.id.avt_cp_cmdl_button_negative -> when (negativeEvent) {
                null -> dismiss()
                else -> negativeEvent?.onCallback(this@MessageDialog)
            }
        }
    }

    /**
     * Calls super.dismiss only while showing, so repeated or early dismiss calls do nothing; any
     * exception during dismissal is swallowed.
     */
    override fun dismiss() {
        runCatching {
            when (isShowing) {
                true -> super.dismiss()
                else -> Unit
            }
        }
    }
}
