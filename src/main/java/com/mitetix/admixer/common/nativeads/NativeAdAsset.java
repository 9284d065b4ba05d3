/*
 * Copies a native ad's fields out of its JSON once, in the constructor. Absent texts become empty
 * strings and absent nested objects become null maps. Every field is final except the VAST video,
 * which a caller may replace through its setter. Getters return the stored maps themselves.
 */
package com.mitetix.admixer.common.nativeads;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The assets of one native ad as the ad server sends them: texts, image URLs, an optional VAST
 * video, and the privacy icon, links and trackers as key/URL maps.
 */
public class NativeAdAsset {
    private final String iconImage;
    private final String title;
    private final String advertiser;
    private final String description;
    private final String mainImage;
    private final String cta;
    private String videoVAST;
    /**
     * Raw Map types; the entries are String to String, as map builds them.
     */
    private final Map privacy;
    private final Map eventTrackers;
    private final Map link;
    private final Map clickTrackers;

    public NativeAdAsset(JSONObject json) {
        iconImage = json.optString("icon_image");
        title = json.optString("title");
        advertiser = json.optString("advertiser");
        description = json.optString("description");
        mainImage = json.optString("main_image");
        cta = json.optString("cta");
        videoVAST = json.optString("video_vast");
        privacy = map(json.optJSONObject("privacy"));
        eventTrackers = map(json.optJSONObject("event_trackers"));
        link = map(json.optJSONObject("link"));
        clickTrackers = map(json.optJSONObject("click_trackers"));
    }

    /**
     * Flattens one level: each key maps to optString of its value, so a number becomes its text
     * and a nested object becomes its JSON.
     */
    private static Map map(JSONObject json) {
        if (json == null) return null;
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getTitle() {
        return title;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getDescription() {
        return description;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getCta() {
        return cta;
    }

    public String getVideoVAST() {
        return videoVAST;
    }

    public void setVideoVAST(String videoVAST) {
        this.videoVAST = videoVAST;
    }

    public Map getPrivacy() {
        return privacy;
    }

    public Map getEventTrackers() {
        return eventTrackers;
    }

    public Map getLink() {
        return link;
    }

    public Map getClickTrackers() {
        return clickTrackers;
    }
}
