/*
 * Both calls post the same four identity fields as form fields: user id, ad id as ifa, device id
 * and unit id. The claim also sends the amount of a BaseReward fetched beforehand. The API
 * defaults to one built by createServiceApi on the base domain, and another can be passed in.
 */
package com.zenvitec.buzzad.benefit.core.reward.domain

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.network.createServiceApi
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Asks the SDK's server which base reward a user can still get from a unit's feed, and claims it.
 */
class BaseRewardUseCase(private val api: BaseRewardServiceApi = createServiceApi()) {
    interface BaseRewardServiceApi {
        @FormUrlEncoded
        @POST("base_rewards/feed")
        fun fetchFeedBaseReward(@FieldMap params: Map<String, String>): Single<BaseReward>

        @FormUrlEncoded
        @POST("base_rewards/feed/claim")
        fun requestBaseReward(@FieldMap params: Map<String, String>): Completable
    }

    fun fetchFeedBaseReward(userId: String, adId: String, userDeviceId: Int, unitId: String): Single<BaseReward> =
        api.fetchFeedBaseReward(params(userId, adId, userDeviceId, unitId))

    fun requestBaseReward(userId: String, adId: String, userDeviceId: Int, unitId: String, baseReward: BaseReward): Completable =
        api.requestBaseReward(params(userId, adId, userDeviceId, unitId) + ("amount" to baseReward.amount.toString()))

    private fun params(userId: String, adId: String, userDeviceId: Int, unitId: String) = mapOf(
        "user_id" to userId,
        "ifa" to adId,
        "device_id" to userDeviceId.toString(),
        "unit_id" to unitId,
    )
}
