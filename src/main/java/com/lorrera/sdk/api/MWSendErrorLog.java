/*
 * Sends an adapter's error message to /errorlog with the unit and ad product code; no callback is
 * passed.
 */
package com.lorrera.sdk.api;

import android.content.Context;

public class MWSendErrorLog {
    public static void requestWith(Context context, String scriptNo, String adapterName, String advrtsCode, String message) {
        MWRequestBase.execute(context, "/errorlog", MWRequestBase.params("scriptNo", scriptNo, "adapterName", adapterName, "advrtsPrdtCode", advrtsCode, "message", message), null);
    }
}
