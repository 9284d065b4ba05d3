/* Stand-in for ExoPlayer 2 (not served): no decoder; see SimpleExoPlayer. */
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
