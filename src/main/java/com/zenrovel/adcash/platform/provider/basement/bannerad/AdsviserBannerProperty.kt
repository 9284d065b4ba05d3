/*
 * One banner placement of a waterfall; mediationExtra is optional and defaults to null.
 */
package com.zenrovel.adcash.platform.provider.basement.bannerad

data class AdsviserBannerProperty(
    val unitSize: AdsviserBannerUnitSize,
    val unitType: AdsviserBannerUnit,
    val placementId: String,
    val mediationExtra: HashMap<String, Any>? = null,
)
