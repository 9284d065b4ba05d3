/*
 * Rewrites the word "캐시" in text into the host app's point unit, and builds tinted coin icons from
 * the point theme stored in PrefRepository.PointTheme. The text helpers read the unit name on
 * every call, so text built after a theme change shows the new unit. The icon helpers take the
 * theme's resource ids and fall back to the SDK's own coin drawables when an id is 0 (unset). They
 * stack the coin and the mark as layers, with the mark drawn last so it sits on top.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * Both the word that is searched for and the fallback unit, so with no theme set the replace
 * leaves text as it was; with unit name "Gem", every "캐시" becomes "Gem", e.g. "100캐시" gives
 * "100Gem".
 */
private const val CASH_NAME = "캐시"

/** The unit name of the point theme (CashButtonSetting.updatePointTheme...), or "캐시" while none is set. */
private val pointUnitName: String
    get() = PrefRepository.PointTheme.unitName.ifEmpty { CASH_NAME }

/** The text with the word "캐시" written as the app's point unit. */
fun String.getInAppPointName(): String = replace(CASH_NAME, pointUnitName)

/** The text with the word "캐시" written as the app's point unit. */
@get:JvmName("inAppPointName")
val String.inAppPointName: String
    get() = getInAppPointName()

/** A server text (which names the unit "캐시") written with the app's point unit. */
fun String.getInAppPointServerText(): String = replace(CASH_NAME, pointUnitName)

/** Puts the point theme's coin before the text: its fill in fillColor, its mark in markColor. */
fun TextView.setFillPointIcon(@ColorRes fillColor: Int, @ColorRes markColor: Int) {
    // A stored id of 0 means no theme icon, so the SDK's filled coin is used.
    val fillIcon = PrefRepository.PointTheme.fillIconResId.takeIf { it != 0 } ?: R.drawable.avtcb_coin_fill_unit
    // Relative start is the left side in left-to-right layouts and the right side in right-to-left
    // ones; the fill pair comes first so the mark is drawn over it.
    setCompoundDrawablesRelativeWithIntrinsicBounds(pointIcon(context, fillIcon to fillColor, markIcon to markColor), null, null, null)
}

/** The point theme's outlined coin: its stroke in strokeColor, its mark in markColor. */
fun ImageView.getStrokePointIconDrawable(@ColorRes strokeColor: Int, @ColorRes markColor: Int): Drawable {
    val strokeIcon = PrefRepository.PointTheme.strokeIconResId.takeIf { it != 0 } ?: R.drawable.avtcb_coin_stroke_unit
    return pointIcon(context, strokeIcon to strokeColor, markIcon to markColor)
}

/**
 * Shared by both coin helpers; an id of 0 falls back to the SDK's mark drawable.
 */
private val markIcon: Int
    get() = PrefRepository.PointTheme.markIconResId.takeIf { it != 0 } ?: R.drawable.avtcb_coin_mark_p_unit

/** The icons laid over each other, each tinted in its colour. */
private fun pointIcon(context: Context, vararg iconColors: Pair<Int, Int>): LayerDrawable {
    // mutate gives each drawable its own state, so tinting it does not recolour other uses of the
    // same resource; an icon that fails to load is dropped by mapNotNull, leaving fewer layers.
    val layers = iconColors.mapNotNull { (icon, color) ->
        ContextCompat.getDrawable(context, icon)?.mutate()?.let { drawable ->
            DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, ContextCompat.getColor(context, color)) }
        }
    }
    // Layer 0 is drawn first, so each later pair is painted above the earlier ones.
    return LayerDrawable(layers.toTypedArray())
}
