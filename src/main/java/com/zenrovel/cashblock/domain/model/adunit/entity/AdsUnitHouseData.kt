/*
 * Image and landing URLs of a house ad.
 */
package com.zenrovel.cashblock.domain.model.adunit.entity

data class AdsUnitHouseData(
    val imageURL: String,
    val landingURL: String,
)
