package com.zenvitec.lib.covi.internal.domain.model

/**
 * A view load of the ad stored under videoAdKey; every player event goes to errorListener.
 */
internal data class LoadVideoViewParams<C>(
    val videoAdKey: String,
    val autoPlay: AutoPlay,
    val viewContext: C,
    val errorListener: (VideoEvent) -> Unit,
    val wifiStateCheck: () -> Boolean,
)
