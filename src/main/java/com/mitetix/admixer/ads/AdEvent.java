/*
 * Events an ad reports through AdListener.onEventAd.
 */
package com.mitetix.admixer.ads;

public enum AdEvent {
    CLICK, CLOSE, COMPLETION, DISPLAYED, LEFT_CLICK, RIGHT_CLICK, SKIPPED
}
