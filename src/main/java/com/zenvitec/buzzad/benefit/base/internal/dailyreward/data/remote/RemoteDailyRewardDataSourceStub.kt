/*
 * A RemoteDailyRewardDataSource that calls the same DailyRewardApi. It passes empty strings for
 * the token, unit and user arguments, and appKey in the app id slot. No schedulers are applied, so
 * the threading is left to the caller and to the API.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.RemoteDailyRewardDataSource
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import io.reactivex.Single

internal class RemoteDailyRewardDataSourceStub(
    private val dailyRewardApi: DailyRewardApi,
    private val appKey: String,
) : RemoteDailyRewardDataSource {
    override fun fetchDailyReward(): Single<DailyReward> {
        return dailyRewardApi.fetchDailyReward(
            "",
            "",
            "",
            appKey,
        ).map { it.toDailyReward() }
    }

    /**
     * The auth header and unit id arguments are empty strings, and only rewardPath is forwarded.
     */
    override fun requestDailyRewardAttendance(rewardPath: String): Single<DailyReward> {
        return dailyRewardApi.requestRewardAttendance(
            "",
            "",
            rewardPath,
        ).map { it.toDailyReward() }
    }
}
