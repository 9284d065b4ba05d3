/*
 * Reports a click on a free-pass frame ad to /freepass/frame/click; unlike the plain frame click
 * it sends no sessionId and returns nothing.
 */
package com.lorrera.sdk.api.freepass;

import android.content.Context;

import com.lorrera.sdk.api.MWRequestBase;

public class MWRequestFreepassFrameClick {
    public static void requestWith(Context context, String scriptNo, String frameCode, String advrtsCode) {
        MWRequestBase.execute(context, "/freepass/frame/click", MWRequestBase.params("scriptNo", scriptNo, "frameCode", frameCode, "advrtsPrdtCode", advrtsCode), null);
    }
}
