/*
 * Gives a layout its content binding from ViewBindingInflater when it is constructed.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.support.ViewBindingInflater

/**
 * A layout whose content is the ViewBinding named by its type argument.
 */
abstract class BaseFrameLayout<B : ViewBinding>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Null when ViewBindingInflater.inflate returns null, so subclasses must check it before using
     * its views.
     */
    val binding: B? = ViewBindingInflater.inflate<B>(this, LayoutInflater.from(context), this)
}
