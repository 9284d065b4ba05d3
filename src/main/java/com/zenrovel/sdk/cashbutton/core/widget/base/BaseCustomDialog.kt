/*
 * Gives a dialog its content from ViewBindingInflater.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.app.Activity
import android.app.Dialog
import androidx.annotation.StyleRes
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.support.ViewBindingInflater

/**
 * A dialog whose content is the ViewBinding named by its type argument.
 */
abstract class BaseCustomDialog<B : ViewBinding>(activity: Activity, @StyleRes theme: Int) : Dialog(activity, theme) {

    val leakView: B? = ViewBindingInflater.inflate<B>(this, activity.layoutInflater)

    init {
        // leakView is set before this block runs; when it is null the dialog gets no content.
        leakView?.let { setContentView(it.root) }
    }
}
