/*
 * execute sends the caller's unit id together with the SDK's current user id and returns the
 * parsed profile as a Single.
 */
package com.zenvitec.buzzad.benefit.externalprofile.domain.usecase

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.network.createServiceApi
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the SDK's server for the signed-in user's profile at the unit's external sign-in service.
 */
class GetExternalProfileUseCase {
    interface ExternalProfileServiceApi {
        /**
         * Both ids go as query parameters of a GET to external_profile.
         */
        @GET("external_profile")
        fun getExternalProfile(@Query("unit_id") unitId: String, @Query("user_id") userId: String): Single<ExternalProfile>
    }

    /**
     * The user id is read when execute runs, so a Single made earlier keeps the user of that
     * moment.
     */
    fun execute(unitId: String): Single<ExternalProfile> =
        createServiceApi<ExternalProfileServiceApi>()
            .getExternalProfile(unitId, BuzzAdBenefitBase.getInstance().core.userProfile.userId)
}
