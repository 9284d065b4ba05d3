package com.zenvitec.lib.covi

/**
 * The texts of a loaded video ad, with the autoplay policy it was loaded with.
 */
class BuzzCoviVideoAd(
    val title: String,
    val description: String,
    val cta: String,
    val iconUrl: String,
    val autoPlay: BuzzCoviConfig.AutoPlay,
)
