package com.zenrovel.pointhome.advertise.entity

/** Where the page places the popup ad and how its close button and backdrop behave. */
data class NativePositionEntity(
    val closeDelay: Long,
    val positionX: Int,
    val positionY: Int,
    val positionZ: Int,
    val closeButtonSize: Int,
    val closeMargin: Int,
    val backdrop: Boolean,
    val closeButton: Boolean
)
