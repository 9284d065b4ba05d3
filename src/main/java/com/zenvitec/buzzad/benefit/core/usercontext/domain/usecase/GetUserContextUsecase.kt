package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Fetches the signed-in user's context from the SDK's server.
 */
class GetUserContextUsecase(private val appId: String, private val authManager: AuthManager) {
    interface UserContextServiceApi {
        @GET("user_context")
        fun getUserContext(@Query("app_id") appId: String, @Query("user_id") userId: String): Single<UserContext>
    }

    fun execute(): Single<UserContext> =
        Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/").url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(UserContextServiceApi::class.java)
            .getUserContext(appId, authManager.userProfile.userId)
}
