/*
 * Wraps DailyRewardRepository for screens. Each successful load or check-in also updates a
 * LiveData, so the emitted value and the observed one agree. requestAttendance reads the current
 * state first and calls the server only when the entry point is not yet attended.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.CachedDailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import io.reactivex.Single
import java.util.TimeZone

/**
 * The daily reward of one unit as the screens see it: every reward loaded or checked in is
 * published on [getDailyReward]. Today's cache answers before the server, so a check-in already
 * made today is answered from it.
 */
class DailyRewardService(private val repository: DailyRewardRepository) {
    /**
     * Written with setValue in doOnSuccess, which must run on the main thread or LiveData throws,
     * so subscribers must receive these results there.
     */
    private val dailyReward = MutableLiveData<DailyReward>()

    fun getDailyReward(): LiveData<DailyReward> = dailyReward

    /**
     * Errors pass through, and the LiveData keeps its last value.
     */
    fun fetchDailyReward(): Single<DailyReward> =
        repository.getDailyReward().doOnSuccess { dailyReward.value = it }

    fun requestAttendance(): Single<DailyReward> =
        repository.getDailyReward()
            .flatMap {
                // Already attended: the state is returned as is, so a second request after a
                // check-in makes no POST.
                if (it.entryPoint.isAttended) {
                    Single.just(it)
                } else {
                    repository.requestDailyRewardAttendance(it.entryPoint.rewardCallback)
                }
            }
            .doOnSuccess { dailyReward.value = it }

    fun hasDailyRewardCache(): Boolean = repository.hasDailyRewardCache()

    /** The cache is kept for the day of the check-in only. */
    fun isCacheExpired(): Boolean = !repository.hasDailyRewardCache()

    /** False on the day the user chose "do not show today". */
    fun isCheckInAvailable(): Boolean {
        // A timestamp from yesterday or earlier falls on a different day, so check-in is offered
        // again; days follow the device's default time zone.
        val checkedDay = CachedDailyReward.Date.from(repository.getDoNotShowTodayCheckedTimestamp(), TimeZone.getDefault())
        return !checkedDay.isSameDay(CachedDailyReward.getCurrentDate())
    }

    fun doNotShowTodayChecked(checkedTimestamp: Long) {
        repository.setDoNotShowTodayCheckedTimestamp(checkedTimestamp)
    }
}
