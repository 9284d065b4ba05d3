package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad

/**
 * One step of the interstitial waterfall; the house image and landing URLs are used by
 * INTERSTITIAL_HOUSE only, the video interval by INTERSTITIAL_VIDEO only.
 */
data class InterstitialProperty(
    val unitType: InterstitialUnit,
    val placementID: String = "",
    val videoInterval: Long = 0L,
    val houseImageUrl: String = "",
    val houseLandingUrl: String = "",
)
