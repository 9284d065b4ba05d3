/*
 * Asks /reward to grant a user points for a unit and parses the reply into an
 * MWRewardResponseModel, whose data.isSuccess() tells whether the grant went through.
 */
package com.lorrera.sdk.api.reward;

import android.content.Context;

import com.lorrera.sdk.api.MWRequestBase;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.models.reward.MWRewardResponseModel;

public class MWRequestReward {
    public static void requestWith(Context context, String mediaCode, String unitId, String userId, String point, String betweenTime, String uuid, String unitName, LorreRaApiResponseCallback callback) {
        // point and betweenTime are sent as strings exactly as the caller formats them.
        MWRequestBase.request(context, "/reward", MWRequestBase.params("mediaCode", mediaCode, "unitId", unitId, "userId", userId, "point", point,
                "betweenTime", betweenTime, "uuid", uuid, "unitName", unitName), MWRewardResponseModel::new, callback);
    }
}
