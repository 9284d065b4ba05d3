package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Activity
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore

/**
 * Whether push is on, and at which hours; the hours on offer come from the SDK's server, which is
 * not rebuilt, so a fetch fails and the default hours stay on offer.
 */
class PushRepository(
    private val store: PreferenceStore,
    private val hourParser: PushHourParser,
) {
    interface OnFetchResultListener {
        fun onFetchSuccess()
        fun onFetchFail()
    }

    val isPushEnabled: Boolean
        get() = store.get(KEY_ENABLED, Boolean::class.javaObjectType) ?: false

    fun setPushEnabled(enabled: Boolean) {
        store.set(KEY_ENABLED, enabled)
    }

    fun getPushHoursOption(): List<Int> = store.get(KEY_HOURS_OPTION, IntArray::class.java)?.toList() ?: DEFAULT_HOURS

    fun getPushHours(): List<Int> = store.get(KEY_HOURS, IntArray::class.java)?.toList() ?: getPushHoursOption()

    fun setPushHours(hours: List<Int>) {
        store.set(KEY_HOURS, hours.toIntArray())
    }

    fun needToFetch(): Boolean = store.get(KEY_HOURS_OPTION, IntArray::class.java) == null

    fun fetchPushHoursOption(activity: Activity, listener: OnFetchResultListener) {
        listener.onFetchFail()
    }

    companion object {
        private const val KEY_ENABLED = "push_enabled"
        private const val KEY_HOURS = "push_hours"
        private const val KEY_HOURS_OPTION = "push_hours_option"
        private val DEFAULT_HOURS = listOf(8, 12, 18, 21)
    }
}
