package com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader

import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialLoaderBase

/**
 * An AdMixer SSP interstitial loader.
 */
internal abstract class AMsspInterstitialLoaderBase : AdsviserInterstitialLoaderBase()
