package com.zenrovel.sdk.cashbutton.core.extension

import android.graphics.drawable.LayerDrawable
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

private const val CASH_NAME = "캐시"

/** The unit name of the point theme (CashButtonSetting.updatePointTheme...), or "캐시" while none is set. */
private val pointUnitName: String
    get() = PrefRepository.PointTheme.unitName.ifEmpty { CASH_NAME }

/** The text with the word "캐시" written as the app's point unit. */
fun String.getInAppPointName(): String = replace(CASH_NAME, pointUnitName)

/** A server text (which names the unit "캐시") written with the app's point unit. */
fun String.getInAppPointServerText(): String = replace(CASH_NAME, pointUnitName)

/** Puts the point theme's coin before the text: its fill in fillColor, its mark in markColor. */
fun TextView.setFillPointIcon(@ColorRes fillColor: Int, @ColorRes markColor: Int) {
    val fillIcon = PrefRepository.PointTheme.fillIconResId.takeIf { it != 0 } ?: R.drawable.avtcb_coin_fill_unit
    val markIcon = PrefRepository.PointTheme.markIconResId.takeIf { it != 0 } ?: R.drawable.avtcb_coin_mark_p_unit
    val layers = listOf(fillIcon to fillColor, markIcon to markColor).mapNotNull { (icon, color) ->
        ContextCompat.getDrawable(context, icon)?.mutate()?.let { drawable ->
            DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, ContextCompat.getColor(context, color)) }
        }
    }
    setCompoundDrawablesRelativeWithIntrinsicBounds(LayerDrawable(layers.toTypedArray()), null, null, null)
}
