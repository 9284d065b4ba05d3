/*
 * Lets a caller check isEnabled before execute runs the opt-in with a Context.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context

/**
 * Turns the pop on and shows it; the pop part hands it to the feed.
 */
interface OptInAndShowCommand {
    fun isEnabled(): Boolean

    fun execute(context: Context)
}
