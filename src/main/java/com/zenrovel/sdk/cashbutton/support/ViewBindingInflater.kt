/*
 * Finds the binding class by walking the owner's class chain, then calls that class's static
 * inflate reflectively; AppBaseActivity calls it with no parent.
 */
package com.zenrovel.sdk.cashbutton.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding that a screen, dialog or layout names as its type argument, through the
 * binding's static inflate; with a parent the binding's root is added to it.
 */
internal object ViewBindingInflater {

    @Suppress("UNCHECKED_CAST")
    fun <B : ViewBinding> inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup? = null): B? = runCatching {
        // The walk stops at the first superclass that has type arguments. For an activity
        // extending AppBaseActivity<XBinding>, that is its direct superclass, and its argument is
        // XBinding.
        var type: Class<*>? = owner.javaClass
        while (type != null && type.genericSuperclass !is ParameterizedType) type = type.superclass
        // If no parameterized superclass exists, or the first argument is a type variable rather
        // than a class, the cast throws and runCatching turns it into null.
        val bindingClass = (type?.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // The three-argument inflate is called with true, so the new root is attached to the
        // parent.
        if (parent == null) bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as B
        else bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, parent, true) as B
    }.getOrNull()
}
