/*
 * Each execute builds a new API and sends a GET to user_context with the app id and the user id
 * that AuthManager holds at that moment. Before a profile is set, the default empty profile sends
 * an empty user id.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.network.createServiceApi
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import io.reactivex.Single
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
        createServiceApi<UserContextServiceApi>().getUserContext(appId, authManager.userProfile.userId)
}
