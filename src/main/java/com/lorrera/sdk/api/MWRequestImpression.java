/*
 * Reports an adapter's impression for a unit at /impression and hands the outcome to the callback.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;

public class MWRequestImpression {
    public static void requestWith(Context context, String scriptNo, String adapterName, LorreRaApiResponseCallback callback) {
        // The identity parser json -> json builds no model, so onSuccess receives what the parser
        // is given.
        MWRequestBase.request(context, "/impression", MWRequestBase.params("scriptNo", scriptNo, "adapterName", adapterName), json -> json, callback);
    }
}
