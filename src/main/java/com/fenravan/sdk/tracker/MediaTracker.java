package com.fenravan.sdk.tracker;

/**
 * Tracks a session's media playback; a session holds one once it is given.
 */
public interface MediaTracker {
}
