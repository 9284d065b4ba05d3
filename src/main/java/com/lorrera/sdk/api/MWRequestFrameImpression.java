/*
 * Reports that a frame ad was shown, at /frame/impression; no callback is passed, so the caller
 * gets no result.
 */
package com.lorrera.sdk.api;

import android.content.Context;

public class MWRequestFrameImpression {
    public static void requestWith(Context context, String scriptNo, String frameCode, String advrtsCode, String sessionId) {
        MWRequestBase.execute(context, "/frame/impression", MWRequestBase.params("scriptNo", scriptNo, "frameCode", frameCode, "advrtsPrdtCode", advrtsCode, "sessionId", sessionId), null);
    }
}
