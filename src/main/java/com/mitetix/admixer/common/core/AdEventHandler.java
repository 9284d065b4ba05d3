/*
 * Implemented by AXAdInterstitial; AdController, the banner WebView and AXAdVideoView call it.
 */
package com.mitetix.admixer.common.core;

/**
 * Told by a controller what happened: event 1 is the ad request's result (error code 0 = an ad,
 * paramObj the response or the error message); the others are ad events (2 click, 100x video).
 */
public interface AdEventHandler {
    void handleSingleEvent(int adId, int errorCode, int numAds, Object paramObj);
}
