/*
 * Each SDK screen gets its binding, a weak self-reference and a loading dialog in onCreate.
 * Subclasses call super.onCreate first and then read binding, which is null if inflation failed.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.support.ViewBindingInflater
import java.lang.ref.WeakReference

/**
 * An SDK screen whose content is the ViewBinding named by its type argument.
 */
abstract class AppBaseActivity<B : ViewBinding> : AppRootActivity() {

    /**
     * Null until onCreate, and stays null if the binding class cannot be inflated; subclasses
     * therefore reach every view through ?.
     */
    var binding: B? = null
        private set

    /**
     * A weak handle to this screen that other code can hold without keeping the screen alive.
     */
    var weakActivity: WeakReference<Activity>? = null
        private set

    /** A plain progress dialog, shown while a screen waits for its data. */
    var loadingDialog: Dialog? = null
        /**
         * Set in onCreate. It cannot be cancelled by the user, so every screen that shows it must
         * dismiss it on both success and failure.
         */
        private set

    /**
     * Subclasses override this to choose another transition.
     */
    open val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /** True while the screen is neither finishing nor destroyed. */
    val available: Boolean
        get() = !isFinishing && !isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakActivity = WeakReference(this)
        // setContentView runs only when inflation succeeded; otherwise the screen stays empty.
        binding = ViewBindingInflater.inflate<B>(this, layoutInflater)?.also { setContentView(it.root) }
        loadingDialog = Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            // Registered with AppRootActivity so the dialog is dismissed in onDestroy even if it
            // is still showing.
            addDialogView(this)
        }
    }
}
