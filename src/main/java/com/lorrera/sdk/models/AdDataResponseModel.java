/*
 * Unwraps the reply's data object once at construction; getData returns null when there is none,
 * so callers must check it.
 */
package com.lorrera.sdk.models;

import org.json.JSONObject;

public class AdDataResponseModel {
    private final AdDataResponseDataModel data;

    public AdDataResponseModel(JSONObject json) {
        JSONObject dataJson = json.optJSONObject("data");
        data = dataJson == null ? null : new AdDataResponseDataModel(dataJson);
    }

    public AdDataResponseDataModel getData() {
        return data;
    }
}
