/*
 * Each method receives the ad object it concerns, typed as Object.
 */
package com.mitetix.admixer.ads;

/**
 * Receives the result of every ad type: received, failed (code and message) and its events.
 */
public interface AdListener {
    void onReceivedAd(Object adObject);

    void onFailedToReceiveAd(Object adObject, int errorCode, String errorMsg);

    void onEventAd(Object adObject, AdEvent event);
}
