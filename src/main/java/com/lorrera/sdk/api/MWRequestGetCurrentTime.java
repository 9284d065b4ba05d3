/*
 * Fetches the server's time from /time with no parameters and has the reply built into an
 * MWCurrentTimeResponseModel for the callback.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.models.MWCurrentTimeResponseModel;

public class MWRequestGetCurrentTime {
    public static void request(Context context, LorreRaApiResponseCallback callback) {
        MWRequestBase.request(context, "/time", null, MWCurrentTimeResponseModel::new, callback);
    }
}
