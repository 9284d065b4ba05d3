/*
 * Decides by comparing the stored show date with today's date as text.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import org.joda.time.LocalDate

/**
 * The battery optimisation popup asks at most once a day, and only while the app is optimised.
 */
object BatteryOptimizationPopupHelper {

    fun setBatteryOptimizationPopupShowDate() {
        // Stores today as LocalDate's ISO text (year-month-day), the same form that
        // hasBatteryOptimizationPopup compares against.
        PrefRepository.Popup.batteryOptimizationShowDate = LocalDate.now().toString()
    }

    /**
     * True when the app is not exempt from battery optimisation and the stored date differs from
     * today. After a set call it stays false until the local date changes.
     */
    fun hasBatteryOptimizationPopup(context: Context): Boolean =
        !PlatformExtension.isIgnoringBatteryOptimizations(context) &&
            PrefRepository.Popup.batteryOptimizationShowDate != LocalDate.now().toString()
}
