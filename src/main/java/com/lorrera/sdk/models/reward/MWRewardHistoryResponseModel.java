/*
 * Parses the reward history at construction into a list of slot models; the list starts empty, so
 * a reply without datas gives an empty list.
 */
package com.lorrera.sdk.models.reward;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * {"datas": [{"slot": 0, "rewardYn": "Y"}, ...]}
 */
public class MWRewardHistoryResponseModel {
    public List<MWRewardHistoryModel> datas = new ArrayList<>();

    public MWRewardHistoryResponseModel(JSONObject json) {
        JSONArray array = json.optJSONArray("datas");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped rather than failing the parse.
            if (item == null) continue;
            MWRewardHistoryModel model = new MWRewardHistoryModel();
            // A missing slot reads as 0 and a missing rewardYn as an empty string, which
            // isRewarded treats as false.
            model.slot = item.optInt("slot");
            model.rewardYn = item.optString("rewardYn");
            datas.add(model);
        }
    }

    @Override
    public String toString() {
        return "MWRewardHistoryResponseModel [size=" + datas.size() + "]";
    }
}
