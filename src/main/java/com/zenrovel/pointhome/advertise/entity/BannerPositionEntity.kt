package com.zenrovel.pointhome.advertise.entity

/** Where the page places a banner, in dp (-1 centres on that axis, 0 size wraps), and its colour. */
data class BannerPositionEntity(
    val positionX: Int,
    val positionY: Int,
    val width: Int,
    val height: Int,
    val bgColor: String
)
