/*
 * One placement step: its unit kind and value, its network, and a nullable adHouse.
 */
package com.zenrovel.cashblock.domain.model.adunit.entity

data class AdsUnitPlacementData(
    val unitId: AdsPlacementUnit,
    val unitValue: String,
    val networkName: String,
    val isHouseUnit: Boolean,
    val adHouse: AdsUnitHouseData?,
)
