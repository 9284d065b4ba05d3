/*
 * Formats an hour into display text by passing it to the bz_notiplus_hour string resource.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import com.zenvitec.buzzad.benefit.notification.R

class PushHourParser(private val context: Context) {
    fun convertHourToString(hour: Int): String = context.getString(R.string.bz_notiplus_hour, hour)
}
