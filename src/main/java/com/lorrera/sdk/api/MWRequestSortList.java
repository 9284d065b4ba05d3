/*
 * Requests a unit's sort list from /sortlist/v3/sdk, keeping the context and unit id for a later
 * execute; the raw body goes to the callback.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;

public class MWRequestSortList {
    private final Context mContext;
    private final String mUnitId;

    public MWRequestSortList(Context context, String unitId) {
        mContext = context;
        mUnitId = unitId;
    }

    public void execute(LorreRaApiCallback callback) {
        // The unit id is sent as mediaScriptNo, not scriptNo, and osType is always android.
        MWRequestBase.execute(mContext, "/sortlist/v3/sdk", MWRequestBase.params("mediaScriptNo", mUnitId, "osType", "android"), callback);
    }
}
