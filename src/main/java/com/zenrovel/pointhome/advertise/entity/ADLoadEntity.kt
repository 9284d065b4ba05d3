package com.zenrovel.pointhome.advertise.entity

import com.zenrovel.adcash.BannerAdSize

/** An ad the page asks to load: its size and the placement it is served for. */
data class ADLoadEntity(val adSize: BannerAdSize, val placementID: String)
