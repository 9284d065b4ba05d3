package com.zenrovel.cashblock.domain.model.adunit.entity

/**
 * An ADCash placement: its SSP app key and the placements (units) to try.
 */
data class AdsUnitData(
    val placementId: String = "",
    val placementName: String = "",
    val placementAppKey: String = "",
    val unitType: String = "",
    val placementList: MutableList<AdsUnitPlacementData> = mutableListOf(),
)
