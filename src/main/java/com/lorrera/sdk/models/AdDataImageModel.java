/*
 * Reads the image URL list for one banner type out of an ad's image JSON.
 */
package com.lorrera.sdk.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An ad's image URLs by banner type, such as "BANNER_300x250".
 */
public class AdDataImageModel {
    private final JSONObject json;

    public AdDataImageModel(JSONObject json) {
        this.json = json;
    }

    public ArrayList<String> getImageArray(String type) {
        ArrayList<String> urls = new ArrayList<>();
        // A null image object, a missing type or a non-array value all give an empty list, never
        // null.
        JSONArray array = json == null ? null : json.optJSONArray(type);
        for (int i = 0; array != null && i < array.length(); i++) urls.add(array.optString(i));
        return urls;
    }
}
