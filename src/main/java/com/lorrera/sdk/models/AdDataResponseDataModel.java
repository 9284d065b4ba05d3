/*
 * Reads the sort list's data JSON on demand; the logo and impression URL getters return an empty
 * string when absent, and only the first ad is exposed.
 */
package com.lorrera.sdk.models;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The data of a sort list: its ads in data and the ad mark's logo and link.
 */
public class AdDataResponseDataModel {
    private final JSONObject json;

    public AdDataResponseDataModel(JSONObject json) {
        this.json = json;
    }

    public String getLogoUrl() { return json.optString("logoUrl"); }

    public String getLogoDefault() { return json.optString("logoDefault"); }

    public String getImpUrl() { return json.optString("impUrl"); }

    /**
     * Null when the list has no ad.
     */
    public AdDataModel getFirstAd() {
        JSONArray ads = json.optJSONArray("data");
        // Only index 0 is read: a missing key, an empty array or a non-object first entry all give
        // null.
        JSONObject first = ads == null ? null : ads.optJSONObject(0);
        return first == null ? null : new AdDataModel(first);
    }
}
