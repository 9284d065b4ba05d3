/*
 * Server calls that fetch the current reward state, or check in at a path that DailyRewardService
 * takes from the entry point.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import io.reactivex.Single

interface RemoteDailyRewardDataSource {
    fun fetchDailyReward(): Single<DailyReward>
    fun requestDailyRewardAttendance(rewardPath: String): Single<DailyReward>
}
