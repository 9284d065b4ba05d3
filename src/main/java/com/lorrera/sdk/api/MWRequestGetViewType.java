/*
 * Asks /viewtype which view type a unit uses; the context and unit id are kept from construction
 * so execute can run later.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;

public class MWRequestGetViewType {
    private final Context mContext;
    private final String mUnitId;

    public MWRequestGetViewType(Context context, String unitId) {
        mContext = context;
        mUnitId = unitId;
    }

    public void execute(LorreRaApiCallback callback) {
        // The unit id travels as scriptNo, and the callback gets the raw body.
        MWRequestBase.execute(mContext, "/viewtype", MWRequestBase.params("scriptNo", mUnitId), callback);
    }
}
