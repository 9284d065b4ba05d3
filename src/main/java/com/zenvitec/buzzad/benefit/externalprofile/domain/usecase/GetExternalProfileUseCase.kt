package com.zenvitec.buzzad.benefit.externalprofile.domain.usecase

import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import io.reactivex.Single

/**
 * The profile comes from the external sign-in service, which is not rebuilt, so the request ends
 * in the Single's error.
 */
class GetExternalProfileUseCase {
    fun execute(unitId: String): Single<ExternalProfile> =
        Single.error(IllegalStateException("the external sign-in service for unit $unitId is not reachable"))
}
