/*
 * Requests video ads for a template and size from /mixervideo and has the reply parsed into a
 * MixerVideoListResponseModel for the callback; width and height are sent as strings.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.models.mobvideo.MixerVideoListResponseModel;

public class MWRequestMixerVideo {
    public static void request(Context context, String templateIdx, String width, String height, LorreRaApiResponseCallback callback) {
        MWRequestBase.request(context, "/mixervideo", MWRequestBase.params("templateIdx", templateIdx, "width", width, "height", height), MixerVideoListResponseModel::new, callback);
    }
}
