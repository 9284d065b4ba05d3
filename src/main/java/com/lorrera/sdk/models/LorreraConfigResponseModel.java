/*
 * Keeps the reply's data object and builds a new config model for one unit on each call.
 */
package com.lorrera.sdk.models;

import org.json.JSONObject;

/**
 * Settings by unit id: {"data": {"<unit id>": {"refreshInterval": seconds}}}.
 */
public class LorreraConfigResponseModel {
    private final JSONObject data;

    public LorreraConfigResponseModel(JSONObject json) {
        data = json.optJSONObject("data");
    }

    public LorreraConfigModel getConfigModel(String scriptNo) {
        JSONObject unit = data == null ? null : data.optJSONObject(scriptNo);
        // Null when the reply has no data or no entry for this scriptNo.
        if (unit == null) return null;
        LorreraConfigModel model = new LorreraConfigModel();
        // A missing or non-numeric interval reads as 0.
        model.refreshInterval = unit.optInt("refreshInterval");
        return model;
    }
}
