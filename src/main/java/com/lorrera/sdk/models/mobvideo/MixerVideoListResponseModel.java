/*
 * Keeps the reply's list of video ads and gives the first one's VAST XML.
 */
package com.lorrera.sdk.models.mobvideo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Video ads as VAST documents: {"data": [{"vastXml": "..."}]}.
 */
public class MixerVideoListResponseModel {
    private final JSONArray data;

    public MixerVideoListResponseModel(JSONObject json) {
        JSONArray array = json.optJSONArray("data");
        // A missing list becomes an empty array, so getFirstVastXML returns an empty string
        // instead of failing.
        data = array != null ? array : new JSONArray();
    }

    public String getFirstVastXML() {
        JSONObject first = data.optJSONObject(0);
        return first == null ? "" : first.optString("vastXml");
    }
}
