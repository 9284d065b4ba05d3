/*
 * Answers every settings query with fixed values from one eagerly built singleton, whatever unit
 * id is passed in.
 */
package com.mitetix.admixer.common;

import org.json.JSONObject;

/**
 * Settings of the media and of its ad units as the ad views read them when they build a request.
 * Nothing here registers a media key or per-unit settings, so every unit has the defaults below.
 */
public final class AdMixer {
    private static final AdMixer instance = new AdMixer();

    private final String mediaKey = "";

    public static AdMixer getInstance() {
        return instance;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    /** The unit as the impression log names it. */
    public JSONObject getAdUnit(String adUnitId) {
        JSONObject unit = new JSONObject();
        try {
            // put only throws for a null key, so the catch never changes the result; a null id
            // leaves adunit_id absent.
            unit.put("adunit_id", adUnitId);
        } catch (Exception ignored) {
        }
        return unit;
    }

    public int getWidth(String adUnitId) {
        // Every unit reports 320 by 50, whatever its id.
        return 320;
    }

    public int getHeight(String adUnitId) {
        return 50;
    }

    public long getReloadAdInterval(String adUnitId) {
        // Every unit gets the same default interval from Constants.
        return Constants.DEFAULT_RELOAD_INTERVAL;
    }

    public String getVideoType(String adUnitId) {
        // Every unit is treated as instream video shown as an interstitial.
        return "instream";
    }

    public String getVideoPlacement(String adUnitId) {
        return "interstitial";
    }

    public int getRTBCloseButtonDelay() {
        // 0 for every unit.
        return 0;
    }
}
