/*
 * The kinds of interstitial step, used as InterstitialProperty.unitType.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad

enum class InterstitialUnit {
    INTERSTITIAL,
    INTERSTITIAL_NATIVE,
    INTERSTITIAL_BOX,
    INTERSTITIAL_VIDEO,
    INTERSTITIAL_REWARD_VIDEO,
    INTERSTITIAL_HOUSE,
}
