/*
 * A single no-argument callback, so implementers receive no success or failure flag.
 */
package com.fenravan.sdk.tracker;

/**
 * Told by the session's event handler when the OMSDK load has succeeded or failed.
 */
public interface ProgressTracker {
    void update();
}
