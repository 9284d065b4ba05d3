/*
 * Requests the article of one unit: a GET on "/article" with articleUnitId, whose raw body text
 * reaches the callback through MWRequestBase.execute.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;

public class MWRequestArticle {
    private final Context mContext;
    private final String mUnitId;

    public MWRequestArticle(Context context, String unitId) {
        mContext = context;
        mUnitId = unitId;
    }

    public void execute(LorreRaApiCallback callback) {
        MWRequestBase.execute(mContext, "/article", MWRequestBase.params("articleUnitId", mUnitId), callback);
    }
}
