/*
 * Visibility setters, imported from ViewExtension by name.
 */
package com.zenrovel.sdk.cashbutton.support

import android.view.View

/**
 * Visibility helpers.
 */
object ViewExtension {

    /** VISIBLE when true, GONE when false. */
    fun View.toVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** VISIBLE when true, INVISIBLE (keeping its room) when false. */
    fun View.toInVisible(visible: Boolean) {
        // Use this one where the layout must not shift when the view hides.
        visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun View.setGone() {
        visibility = View.GONE
    }
}
