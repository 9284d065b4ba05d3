/*
 * Reward state from the server or cache, a cache check, check-in by reward path, and the stored
 * "do not show today" timestamp. DailyRewardService reads getDailyReward, not fetchDailyReward.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import io.reactivex.Single

interface DailyRewardRepository {
    fun fetchDailyReward(): Single<DailyReward>
    fun getDailyReward(): Single<DailyReward>
    fun hasDailyRewardCache(): Boolean
    fun requestDailyRewardAttendance(rewardPath: String): Single<DailyReward>
    fun getDoNotShowTodayCheckedTimestamp(): Long
    fun setDoNotShowTodayCheckedTimestamp(checkedTimestamp: Long)
}
