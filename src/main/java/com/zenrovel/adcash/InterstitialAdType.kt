/*
 * Has one constant, INTERSTITIAL, which InterstitialAdLoader reports with every load.
 */
package com.zenrovel.adcash

/**
 * The kind of interstitial that was loaded.
 */
enum class InterstitialAdType {
    INTERSTITIAL,
}
