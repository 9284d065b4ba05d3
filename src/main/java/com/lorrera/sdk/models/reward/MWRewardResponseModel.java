/*
 * Parses the reward reply once at construction.
 */
package com.lorrera.sdk.models.reward;

import org.json.JSONObject;

/**
 * {"data": {"result": "Y"}} when the reward was given.
 */
public class MWRewardResponseModel {
    public MWRewardModel data;

    public MWRewardResponseModel(JSONObject json) {
        JSONObject dataJson = json.optJSONObject("data");
        // Without a data object, data stays null, so callers must check it before isSuccess;
        // toString then prints null.
        if (dataJson != null) {
            data = new MWRewardModel();
            data.result = dataJson.optString("result");
        }
    }

    @Override
    public String toString() {
        return "MWRewardResponseModel [result=" + (data == null ? null : data.result) + "]";
    }
}
