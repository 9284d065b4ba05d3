/*
 * Retrofit calls in which the auth token is passed on each call, as given, as the Authorization
 * header value.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The check-in server's calls; the reward path comes from the fetched entry point.
 */
internal interface DailyRewardApi {
    /**
     * A relative path, resolved against the Retrofit base URL.
     */
    @GET("daily-reward")
    fun fetchDailyReward(
        @Header("Authorization") authToken: String,
        @Query("unit_id") unitId: String,
        @Query("user_id") userId: String,
        @Query("app_id") appId: String,
    ): Single<DailyRewardResponseDto>

    @POST
    fun requestRewardAttendance(
        @Header("Authorization") authToken: String,
        @Query("unit_id") unitId: String,
        @Url rewardPath: String,
    ): Single<DailyRewardResponseDto>
}
