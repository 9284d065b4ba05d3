/*
 * Default methods any implementing view can call to report impressions, so implementers get them
 * without writing code. Three post to fixed paths through MWRequestBase with no callback; the
 * fourth fetches the ad's own impression URL directly. None reads state of the implementing
 * object, so each call stands alone. The parameter order differs: the sort-list report takes
 * scriptNo first, while the dsp and pass-back reports take sessionId first.
 */
package com.lorrera.sdk.api.common;

import android.content.Context;

import com.lorrera.httpmodule.Call;
import com.lorrera.httpmodule.Callback;
import com.lorrera.httpmodule.MobonResponse;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MobonHttpService;
import com.lorrera.sdk.api.MWRequestBase;

import java.io.IOException;

/**
 * Impression reports shared by the views: the sort list shown, each network requested (dsp) and
 * each network passed over (pass back).
 */
public interface MWCommonRequestInterface {
    /**
     * Sent once per sort list shown, with the session it belongs to.
     */
    default void sendSortListImpression(Context context, String scriptNo, String advrtsCode, String sessionId) {
        MWRequestBase.execute(context, "/impression/sortlist", MWRequestBase.params("scriptNo", scriptNo, "advrtsPrdtCode", advrtsCode, "sessionId", sessionId), null);
    }

    /**
     * Same parameters as the pass-back report; only the path differs.
     */
    default void sendDspImpression(Context context, String sessionId, String scriptNo, String advrtsCode, String adapterName) {
        MWRequestBase.execute(context, "/impression/dsp", MWRequestBase.params("sessionId", sessionId, "scriptNo", scriptNo, "advrtsPrdtCode", advrtsCode, "adapterName", adapterName), null);
    }

    default void sendPassBackImpression(Context context, String sessionId, String scriptNo, String advrtsCode, String adapterName) {
        MWRequestBase.execute(context, "/impression/passback", MWRequestBase.params("sessionId", sessionId, "scriptNo", scriptNo, "advrtsPrdtCode", advrtsCode, "adapterName", adapterName), null);
    }

    /**
     * Sends the ad's own impression URL with its custom08 value.
     */
    default void sendImpressionWith(Context context, String custom08, String impUrl) {
        // A null or empty URL makes no request at all.
        if (impUrl == null || impUrl.isEmpty()) return;
        // custom08 is added as a query parameter to the ad's own URL.
        MobonHttpService.get(context, impUrl, MWRequestBase.params("custom08", custom08)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed impression is only logged and never retried.
                LogPrint.d("impression : " + e.getLocalizedMessage());
            }

            // The response is ignored; reaching the server is all that counts.
            @Override
            public void onResponse(Call call, MobonResponse response) {
            }
        });
    }
}
