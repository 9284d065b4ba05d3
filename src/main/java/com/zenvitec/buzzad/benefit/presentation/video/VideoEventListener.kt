/*
 * Playback callbacks of a video; errors arrive as a VideoErrorStatus with a message.
 */
package com.zenvitec.buzzad.benefit.presentation.video

interface VideoEventListener {
    fun onVideoStarted()
    fun onVideoEnded()
    fun onPause()
    fun onResume()
    fun onReplay()
    fun onLanding()
    fun onError(errorStatus: VideoErrorStatus, message: String)
}
