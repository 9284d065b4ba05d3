/*
 * Reflection finds the binding class once, during construction: the first ViewBinding type
 * argument up the superclass chain. Its static three-argument inflate is then called with this
 * view as parent and attachToParent true.
 */
package com.zenrovel.pointhome.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A FrameLayout that inflates its binding B into itself; B is read from the subclass's generic
 * superclass chain, so subclasses only name the binding type.
 */
abstract class BaseFrameLayout<B : ViewBinding>(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Runs in the superclass initialiser, so it exists before any subclass property is set.
     */
    val binding: B = inflateBinding()

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): B {
        var type = javaClass.genericSuperclass
        while (type != null) {
            val argument = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
            if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) {
                return argument.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(context), this, true) as B
            }
            val raw = if (type is ParameterizedType) type.rawType else type
            // For an unparameterised subclass, e.g. class Y : X where X extends
            // BaseFrameLayout<FooBinding>, this yields Class X, whose genericSuperclass then
            // supplies FooBinding.
            type = (raw as? Class<*>)?.genericSuperclass
        }
        throw IllegalStateException("${javaClass.name} names no ViewBinding type")
    }
}
