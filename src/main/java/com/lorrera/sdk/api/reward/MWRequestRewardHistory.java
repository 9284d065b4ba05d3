/*
 * Fetches which reward slots a user has been rewarded for and parses the reply into an
 * MWRewardHistoryResponseModel list.
 */
package com.lorrera.sdk.api.reward;

import android.content.Context;

import com.lorrera.sdk.api.MWRequestBase;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.models.reward.MWRewardHistoryResponseModel;

public class MWRequestRewardHistory {
    /**
     * slot -1 asks for every slot.
     */
    public static void requestWith(Context context, String mediaCode, String userId, int slot, LorreRaApiResponseCallback callback) {
        // The int slot is turned into text, so slot -1 is sent as "-1".
        MWRequestBase.request(context, "/reward/history", MWRequestBase.params("mediaCode", mediaCode, "userId", userId, "slot", String.valueOf(slot)),
                MWRewardHistoryResponseModel::new, callback);
    }
}
