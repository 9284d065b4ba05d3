package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader

/**
 * Display options of one interstitial loader.
 */
class InterstitialLoaderOption(val backgroundColor: Int? = null)
