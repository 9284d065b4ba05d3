/* Stand-in for ExoPlayer 2 (not served): no decoder; see SimpleExoPlayer. */
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerError(ExoPlaybackException error) {}

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        default void onIsPlayingChanged(boolean isPlaying) {}
    }
}
