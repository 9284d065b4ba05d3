/*
 * Keeps each ad unit's daily display count and frequency limit in its own SharedPreferences file,
 * plus an in-memory flag for an ad on screen. The count belongs to the day stored beside it, so on
 * a new date displaysToday reads zero until onDisplayed writes the new day with a count of 1.
 */
package com.kakao.adfit.policy

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The request policy of one ad unit: at most exposureFrequency displays a day (0 = no limit),
 * and no new request while a popup is on screen (between onDisplayed and onRelease).
 */
class RequestPolicyManager(context: Context, adUnitId: String) {
    private val prefs = context.getSharedPreferences("adfit_request_policy_$adUnitId", Context.MODE_PRIVATE)
    private var displayed = false

    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    private fun displaysToday() = if (prefs.getString("day", "") == today()) prefs.getInt("count", 0) else 0

    fun updateExposureFrequency(frequency: Long) {
        prefs.edit().putLong("frequency", frequency).apply()
    }

    fun isExposureLimitReached(): Boolean {
        val frequency = prefs.getLong("frequency", 0L)
        // For example, with a frequency of 3 and three displays stored for today, the limit is
        // reached; a stored frequency of 0 or less never limits.
        return frequency > 0 && displaysToday() >= frequency
    }

    fun isRequestLimitReached() = displayed

    fun onDisplayed() {
        displayed = true
        prefs.edit().putString("day", today()).putInt("count", displaysToday() + 1).apply()
    }

    fun onRelease() {
        displayed = false
    }

    fun clearAll() {
        displayed = false
        prefs.edit().clear().apply()
    }
}
