/*
 * Sealed, so a when over it can cover every case. VideoStarted is the only case that carries data
 * and the only class; the others are singletons.
 */
package com.zenvitec.lib.covi.internal.domain.model

/**
 * One player event, as VideoAdEventListener reports it.
 */
sealed class VideoEvent {
    object Error : VideoEvent()
    object Landing : VideoEvent()
    object Pause : VideoEvent()
    object Replay : VideoEvent()
    object Resume : VideoEvent()
    object VideoEnded : VideoEvent()
    class VideoStarted(val wasVideoEnded: Boolean) : VideoEvent()
}
