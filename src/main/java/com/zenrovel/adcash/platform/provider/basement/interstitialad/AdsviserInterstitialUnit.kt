/*
 * Interstitial formats a placement can load, from plain to rewarded video.
 */
package com.zenrovel.adcash.platform.provider.basement.interstitialad

enum class AdsviserInterstitialUnit {
    INTERSTITIAL,
    INTERSTITIAL_NATIVE,
    INTERSTITIAL_BOX,
    INTERSTITIAL_VIDEO,
    INTERSTITIAL_REWARD_VIDEO,
}
