/*
 * Keeps the push switch and hours in a PreferenceStore and fetches the offered hours with a GET to
 * push_hours. Hours fall back in a chain: the user's own hours, else the fetched options, else
 * DEFAULT_HOURS. needToFetch stays true until one fetch has stored options, and
 * fetchPushHoursOption reports the outcome to its listener on the main thread.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Activity
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.createServiceApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Whether push is on, and at which hours; the hours on offer come from the SDK's server, and until
 * a fetch succeeds the default hours stay on offer.
 */
class PushRepository(
    private val store: PreferenceStore,
    private val hourParser: PushHourParser,
) {
    interface PushServiceApi {
        @GET("push_hours")
        fun fetchPushHoursOption(@Query("app_id") appId: String): Single<List<Int>>
    }

    interface OnFetchResultListener {
        fun onFetchSuccess()
        fun onFetchFail()
    }

    /**
     * Reads a boxed Boolean so an absent key yields null, which becomes false: push is off until
     * set.
     */
    val isPushEnabled: Boolean
        get() = store.get(KEY_ENABLED, Boolean::class.javaObjectType) ?: false

    fun setPushEnabled(enabled: Boolean) {
        store.set(KEY_ENABLED, enabled)
    }

    fun getPushHoursOption(): List<Int> = store.get(KEY_HOURS_OPTION, IntArray::class.java)?.toList() ?: DEFAULT_HOURS

    /**
     * Example: with nothing stored this gives 8, 12, 18, 21; after a fetch stored 9 and 20 it
     * gives 9, 20 until setPushHours stores the user's own choice.
     */
    fun getPushHours(): List<Int> = store.get(KEY_HOURS, IntArray::class.java)?.toList() ?: getPushHoursOption()

    fun setPushHours(hours: List<Int>) {
        store.set(KEY_HOURS, hours.toIntArray())
    }

    fun needToFetch(): Boolean = store.get(KEY_HOURS_OPTION, IntArray::class.java) == null

    fun fetchPushHoursOption(activity: Activity, listener: OnFetchResultListener) {
        createServiceApi<PushServiceApi>().fetchPushHoursOption(BuzzAdBenefitBase.getInstance().core.appId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { hours ->
                    store.set(KEY_HOURS_OPTION, hours.toIntArray())
                    listener.onFetchSuccess()
                },
                { listener.onFetchFail() },
            )
    }

    companion object {
        private const val KEY_ENABLED = "push_enabled"
        private const val KEY_HOURS = "push_hours"
        private const val KEY_HOURS_OPTION = "push_hours_option"
        private val DEFAULT_HOURS = listOf(8, 12, 18, 21)
    }
}
