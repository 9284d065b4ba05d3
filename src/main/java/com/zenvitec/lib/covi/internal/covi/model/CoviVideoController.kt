/*
 * Bridges the player view's ad callbacks to the app's video controller. Four flags track
 * readiness, visibility, end state and whether playback was running, and each readiness or
 * visibility callback reruns one decision that plays or pauses. Other lifecycle callbacks are
 * forwarded to the event listener, and construction registers this object as the view's listener.
 */
package com.zenvitec.lib.covi.internal.covi.model

import com.zenvitec.lib.covi.internal.domain.model.AutoPlay
import com.zenvitec.lib.covi.internal.domain.model.VideoAdEventListener
import com.zenvitec.lib.covi.internal.domain.model.VideoController
import com.zenvitec.lib.covi.internal.domain.model.WifiStateChecker

import kr.co.dorlaro.coviad.view.CoviAdPlayerView

class CoviVideoController(
    private val playerView: CoviAdPlayerView,
    private val autoPlay: AutoPlay,
    private val eventListener: VideoAdEventListener,
    private val wifiStateChecker: WifiStateChecker
) : VideoController, CoviAdPlayerView.AdListener {
    /**
     * Set only by onVisibilityChanged; play() refuses to start while it is false.
     */
    private var visible = false
    /**
     * Becomes true on onReadyToPlay and false on onError; while false, updatePlayback does
     * nothing.
     */
    private var ready = false
    /**
     * Remembers whether playback was running at the last pause decision, so coming back into view
     * resumes even when the autoplay rule alone would not start it.
     */
    private var wasPlaying = false
    /**
     * True after the video ends or setPlayEnded; cleared by onReplay and onVideoStarted, and it
     * blocks both updatePlayback and play.
     */
    private var ended = false

    init {
        playerView.setAdListener(this)
    }

    /**
     * Example: ready, not ended, visible, wasPlaying false, autoPlay ON_WIFI with wifi off gives
     * ableToPlay false, so control falls through, records isPlaying() and pauses.
     */
    private fun updatePlayback() {
        if (!ready) {
            return
        }

        if (ended) {
            return
        }

        if (visible) {
            if (wasPlaying) {
                play()
                return
            }

            val ableToPlay = when (autoPlay) {
                AutoPlay.ENABLED -> true
                AutoPlay.ON_WIFI -> wifiStateChecker.isWifiEnabled
                AutoPlay.DISABLED -> false
            }

            if (ableToPlay) {
                play()
                return
            }
        }

        // Read before pause() so the player's running state is remembered, not the paused one.
        wasPlaying = isPlaying()
        pause()
    }

    override fun isPlaying(): Boolean {
        return playerView.isPlaying()
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun onError() {
        ready = false

        updatePlayback()

        // Cleared after the pause step so a later readiness does not resume from the failed
        // playback through the wasPlaying branch.
        wasPlaying = false
        eventListener.onError()
    }

    override fun onLanding() {
        eventListener.onLanding()
    }

    override fun onPause() {
        eventListener.onPause()
    }

    override fun onReadyToPlay() {
        ready = true

        updatePlayback()
    }

    override fun onReplay() {
        ended = false
        eventListener.onReplay()
    }

    override fun onResume() {
        eventListener.onResume()
    }

    override fun onVideoEnded() {
        ended = true
        eventListener.onVideoEnded()
    }

    override fun onVideoStarted() {
        // Passes the ended value from before this start, so the listener can tell a start after an
        // end from a first start; the flag is cleared only afterwards.
        eventListener.onVideoStarted(ended)
        ended = false
    }

    override fun onVisibilityChanged(visible: Boolean) {
        this.visible = visible
        updatePlayback()
    }

    override fun pause() {
        playerView.pause()
    }

    override fun play() {
        // The guards apply to outside callers too, so play() is ignored until the ad is ready,
        // shown and not ended.
        if (!ended && ready && visible) {
            playerView.play()
        }
    }

    override fun setPlayEnded() {
        // Setting ended here stops updatePlayback and play from starting the video again.
        ended = true
        playerView.setAdCompleted(true)
    }
}
