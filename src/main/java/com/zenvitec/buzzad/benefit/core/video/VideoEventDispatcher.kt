/*
 * Makes the two network steps of a video reward with Retrofit Call callbacks rather than Rx.
 * fetchVideo sends a GET to the click URL and expects reward info; sendPostback form-posts the
 * given params to the postback URL. Every outcome ends in exactly one listener call, either
 * success or a typed error, and transport exceptions are kept as the cause.
 */
package com.zenvitec.buzzad.benefit.core.video

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoClickError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Sends the click and the reward postback of a video ad to the URLs its creative and click answer
 * name; listeners are called on the main thread.
 */
class VideoEventDispatcher {
    internal interface VideoServiceApi {
        @GET
        fun click(@Url url: String): Call<VideoSdkCoviRewardInfo>

        @FormUrlEncoded
        @POST
        fun postback(@Url url: String, @FieldMap params: Map<String, String>): Call<Void>
    }

    private val api = Retrofit.Builder()
        .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/").url)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(VideoServiceApi::class.java)

    fun fetchVideo(request: VideoRequest, listener: VideoRequest.Listener) {
        api.click(request.clickUrl).enqueue(object : Callback<VideoSdkCoviRewardInfo> {
            override fun onResponse(call: Call<VideoSdkCoviRewardInfo>, response: Response<VideoSdkCoviRewardInfo>) {
                val rewardInfo = response.body()
                when {
                    // Success needs both a 2xx code and a parsed body, so a 2xx with an empty body
                    // falls through to SERVER_ERROR.
                    response.isSuccessful && rewardInfo != null -> listener.onSuccess(rewardInfo)
                    // 409 Conflict maps to ALREADY_PARTICIPATED; every other code, such as 404 or
                    // 500, counts as a server error.
                    response.code() == HttpURLConnection.HTTP_CONFLICT ->
                        listener.onFailure(VideoClickError(VideoClickError.ErrorType.ALREADY_PARTICIPATED))
                    else -> listener.onFailure(VideoClickError(VideoClickError.ErrorType.SERVER_ERROR))
                }
            }

            override fun onFailure(call: Call<VideoSdkCoviRewardInfo>, t: Throwable) {
                // Reached when no HTTP response arrived at all; the throwable is kept as the
                // cause.
                listener.onFailure(VideoClickError(VideoClickError.ErrorType.NETWORK_ERROR, t))
            }
        })
    }

    fun sendPostback(request: VideoPostbackRequest, listener: VideoPostbackRequest.Listener) {
        api.postback(request.url, request.params).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                val code = response.code()
                when {
                    response.isSuccessful -> listener.onSuccess(response)
                    // Order matters: 409 is checked before the below-500 rule, or it would be
                    // reported as REQUEST_ERROR.
                    code == HttpURLConnection.HTTP_CONFLICT -> listener.onFailure(RewardError(RewardError.ErrorType.ALREADY_PARTICIPATED))
                    // Other codes below 500, such as 400 or 404, become REQUEST_ERROR, and 500 and
                    // above fall to UNKNOWN_SERVER_ERROR.
                    code < HttpURLConnection.HTTP_INTERNAL_ERROR -> listener.onFailure(RewardError(RewardError.ErrorType.REQUEST_ERROR))
                    else -> listener.onFailure(RewardError(RewardError.ErrorType.UNKNOWN_SERVER_ERROR))
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // Only a socket timeout is told apart; any other transport failure, such as a
                // refused connection, becomes UNKNOWN_NETWORK_ERROR.
                val errorType = if (t is SocketTimeoutException) {
                    RewardError.ErrorType.NETWORK_TIMEOUT
                } else {
                    RewardError.ErrorType.UNKNOWN_NETWORK_ERROR
                }
                listener.onFailure(RewardError(errorType, t))
            }
        })
    }
}
