/*
 * A fun interface, so a single lambda over VideoEvent implements it. The seven named callbacks all
 * have defaults that wrap their event and pass it to that lambda.
 */
package com.zenvitec.lib.covi.internal.domain.model

/**
 * Turns each player callback into a VideoEvent for onVideoAdEvent.
 */
fun interface VideoAdEventListener {
    fun onVideoAdEvent(videoEvent: VideoEvent)

    fun onError() = onVideoAdEvent(VideoEvent.Error)
    fun onLanding() = onVideoAdEvent(VideoEvent.Landing)
    fun onPause() = onVideoAdEvent(VideoEvent.Pause)
    fun onReplay() = onVideoAdEvent(VideoEvent.Replay)
    fun onResume() = onVideoAdEvent(VideoEvent.Resume)
    fun onVideoEnded() = onVideoAdEvent(VideoEvent.VideoEnded)
    /**
     * VideoStarted is a class, so every start creates a new event carrying wasVideoEnded. The
     * other callbacks reuse singleton objects.
     */
    fun onVideoStarted(wasVideoEnded: Boolean) = onVideoAdEvent(VideoEvent.VideoStarted(wasVideoEnded))
}
