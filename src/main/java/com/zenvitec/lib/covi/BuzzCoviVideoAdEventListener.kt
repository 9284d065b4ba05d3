/*
 * Public counterpart of VideoAdEventListener, with seven named callbacks.
 */
package com.zenvitec.lib.covi

import com.zenvitec.lib.covi.internal.domain.model.VideoEvent

/**
 * Player events of a loaded view. BuzzCovi hands each event to onVideoAdEvent, which calls the
 * matching method.
 */
interface BuzzCoviVideoAdEventListener {
    fun onError()
    fun onLanding()
    fun onPause()
    fun onReplay()
    fun onResume()
    fun onVideoEnded()
    fun onVideoStarted(wasVideoEnded: Boolean)

    fun onVideoAdEvent(videoEvent: VideoEvent) {
        // Each VideoEvent case maps to exactly one callback. Only VideoStarted carries data, and
        // its wasVideoEnded flag is passed through unchanged.
        when (videoEvent) {
            VideoEvent.Error -> onError()
            VideoEvent.Landing -> onLanding()
            VideoEvent.Pause -> onPause()
            VideoEvent.Replay -> onReplay()
            VideoEvent.Resume -> onResume()
            VideoEvent.VideoEnded -> onVideoEnded()
            is VideoEvent.VideoStarted -> onVideoStarted(videoEvent.wasVideoEnded)
        }
    }
}
