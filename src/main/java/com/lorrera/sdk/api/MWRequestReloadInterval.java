/*
 * Fetches a unit's settings from /config by scriptNo into a LorreraConfigResponseModel, from which
 * getConfigModel(scriptNo) gives the refresh interval.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.models.LorreraConfigResponseModel;

public class MWRequestReloadInterval {
    public static void requestWith(Context context, String scriptNo, LorreRaApiResponseCallback callback) {
        MWRequestBase.request(context, "/config", MWRequestBase.params("scriptNo", scriptNo), LorreraConfigResponseModel::new, callback);
    }
}
