/*
 * Has a single method, so a lambda such as the one returned by DaggerPopComponent.provider() can
 * implement it.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context

/**
 * Hands out the pop graph of a unit; registered as "BuzzAdBenefit-pop" when the SDK starts.
 */
fun interface PopComponentProvider {
    fun getPopComponent(context: Context, unitId: String): PopComponent
}
