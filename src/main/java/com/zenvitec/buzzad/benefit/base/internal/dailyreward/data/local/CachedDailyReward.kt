/*
 * Wraps a daily reward with the calendar day on which it was stored, and converts it to and from
 * JSON with Gson. The cache is valid only while the current day, month, year and time zone id all
 * match that stored day.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.google.gson.Gson
import java.util.Calendar
import java.util.TimeZone

internal data class CachedDailyReward(
    val dailyReward: DailyReward,
    val date: Date = getCurrentDate(),
) {

    companion object {
        /**
         * Returns null instead of throwing when the text is not valid JSON for this type.
         */
        fun fromJsonString(jsonString: String): CachedDailyReward? {
            return try {
                Gson().fromJson(jsonString, CachedDailyReward::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Uses the device's current default time zone each time it is called.
         */
        fun getCurrentDate(): Date {
            return Date.from(System.currentTimeMillis(), TimeZone.getDefault())
        }
    }

    fun toJsonString(): String {
        return Gson().toJson(this)
    }

    /**
     * Because isSameDay also compares time zone ids, a change of device time zone invalidates the
     * cache even on the same calendar day.
     */
    val isValid: Boolean
        get() = getCurrentDate().isSameDay(date)

    data class Date(
        val day: Int,
        val month: Int,
        val year: Int,
        val timeZone: String = TimeZone.getDefault().id,
    ) {

        companion object {
            fun from(timestamp: Long, timeZone: TimeZone): Date {
                val calendar = Calendar.getInstance(timeZone)
                calendar.timeInMillis = timestamp
                return Date(
                    day = calendar.get(Calendar.DAY_OF_MONTH),
                    month = calendar.get(Calendar.MONTH),
                    year = calendar.get(Calendar.YEAR),
                    timeZone = timeZone.id,
                )
            }
        }

        fun isSameDay(other: Date): Boolean {
            return timeZone == other.timeZone && day == other.day && month == other.month && year == other.year
        }
    }
}
