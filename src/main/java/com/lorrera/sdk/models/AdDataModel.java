/*
 * Wraps one ad's JSON and reads each field on demand, so nothing is checked at construction. The
 * json must not be null, since every getter calls it directly. A missing key reads as an empty
 * string rather than null, so callers test for emptiness. Each getAdImageModel call builds a new
 * wrapper.
 */
package com.lorrera.sdk.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of a sort list. A product ad has a pCode; the others carry a title (aTitle) and logo.
 */
public class AdDataModel {
    private final JSONObject json;

    public AdDataModel(JSONObject json) {
        this.json = json;
    }

    public AdDataImageModel getAdImageModel() {
        // Without an image object the wrapper holds null, and its getImageArray then returns an
        // empty list.
        return new AdDataImageModel(json.optJSONObject("image"));
    }

    public String getCustom08() { return json.optString("custom08"); }

    public String getpCode() { return json.optString("pCode"); }

    public String getpUrl() { return json.optString("pUrl"); }

    public String getaLogoDefault() { return json.optString("aLogoDefault"); }

    public String getpImg() { return json.optString("pImg"); }

    public String getpNm() { return json.optString("pNm"); }

    public String getaTitle() { return json.optString("aTitle"); }

    public String getaDesc3() { return json.optString("aDesc3"); }

    public String getDesc() { return json.optString("desc"); }

    public String getpPrice() { return json.optString("pPrice"); }

    public String getAdvrtsReplcCode() { return json.optString("advrtsReplcCode"); }

    /**
     * The tracker URLs under impTrackers or clickTrackers.
     */
    public List<String> getTrackers(String key) {
        List<String> urls = new ArrayList<>();
        // A missing or non-array key gives an empty list rather than null.
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) urls.add(array.optString(i));
        return urls;
    }
}
