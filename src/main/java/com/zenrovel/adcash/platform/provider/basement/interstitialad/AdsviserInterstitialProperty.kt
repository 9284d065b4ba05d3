/*
 * One interstitial placement; videoInterval defaults to 0 when not given.
 */
package com.zenrovel.adcash.platform.provider.basement.interstitialad

data class AdsviserInterstitialProperty(
    val unitType: AdsviserInterstitialUnit,
    val placementID: String,
    val videoInterval: Long = 0L,
)
