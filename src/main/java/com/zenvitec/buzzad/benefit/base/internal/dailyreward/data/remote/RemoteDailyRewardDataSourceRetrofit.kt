/*
 * Implements the remote data source against DailyRewardApi. Each call reads credentials from the
 * BuzzAdBenefitBase singleton and prefixes the token with "Bearer ". The request is subscribed on
 * the IO scheduler and its result is delivered on the Android main thread. The response DTO is
 * mapped to the domain DailyReward.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.RemoteDailyRewardDataSource
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class RemoteDailyRewardDataSourceRetrofit(
    private val unitId: String,
    private val dailyRewardApi: DailyRewardApi,
) : RemoteDailyRewardDataSource {
    override fun fetchDailyReward(): Single<DailyReward> {
        // These values are read again on every call, so a changed token or user is used by the
        // next request.
        val authToken = BuzzAdBenefitBase.getInstance().core.authManager.authToken
        val appId = BuzzAdBenefitBase.getInstance().config.appId
        val userId = BuzzAdBenefitBase.getInstance().core.userProfile.userId

        return dailyRewardApi.fetchDailyReward(
            "Bearer $authToken",
            unitId,
            userId,
            appId,
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toDailyReward() }
    }

    /**
     * The attendance request sends only the token, the unit id and the caller's rewardPath. It
     * sends no user id or app id.
     */
    override fun requestDailyRewardAttendance(rewardPath: String): Single<DailyReward> {
        val authToken = BuzzAdBenefitBase.getInstance().core.authManager.authToken

        return dailyRewardApi.requestRewardAttendance(
            "Bearer $authToken",
            unitId,
            rewardPath,
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toDailyReward() }
    }
}
