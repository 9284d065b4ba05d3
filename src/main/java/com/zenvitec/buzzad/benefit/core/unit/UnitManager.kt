package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import io.reactivex.Single

/**
 * Fetches unit settings from the SDK's server, which is not rebuilt, so a fetch ends in the
 * Single's error and callers keep their defaults.
 */
class UnitManager {
    fun fetchBenefitSettings(unitId: String): Single<BenefitSettings> =
        Single.error(IllegalStateException("the settings server for unit $unitId is not reachable"))
}
