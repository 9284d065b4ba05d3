/*
 * Builds a new Retrofit API for every fetch and sends a GET to unit_settings with the unit id as a
 * query parameter; the Single emits the parsed BenefitSettings.
 */
package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.buzzad.benefit.core.network.createServiceApi
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Fetches a unit's settings from the SDK's server; a failed fetch ends in the Single's error and
 * callers keep their defaults.
 */
class UnitManager {
    interface UnitServiceApi {
        @GET("unit_settings")
        fun fetchBenefitSettings(@Query("unit_id") unitId: String): Single<BenefitSettings>
    }

    fun fetchBenefitSettings(unitId: String): Single<BenefitSettings> =
        createServiceApi<UnitServiceApi>().fetchBenefitSettings(unitId)
}
