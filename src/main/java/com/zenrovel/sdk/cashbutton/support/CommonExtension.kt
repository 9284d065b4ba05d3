/*
 * Extensions kept in an object, so callers import each one by name, as NoticeViewActivity imports
 * toHtml, before using it on strings and ints.
 */
package com.zenrovel.sdk.cashbutton.support

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.text.NumberFormat
import java.util.Locale

/**
 * Small helpers on plain values.
 */
object CommonExtension {

    /**
     * The default lambda runs only when the string is null or empty; a string of spaces is
     * returned unchanged.
     */
    fun String?.ifNullOrEmpty(default: () -> String): String = if (isNullOrEmpty()) default() else this

    /** The number with Korean digit grouping, e.g. 1,234. */
    val Int.toLocale: String
        get() = NumberFormat.getInstance(Locale.KOREA).format(this)

    val String.toHtml: Spanned
        get() = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
