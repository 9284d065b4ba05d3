/* Stand-in for the Pangle SDK (not served): initialisation succeeds for any app id that is not
   empty. */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static Context context;

    /**
     * Calls back synchronously, before init returns, while Pangle's callback comes later.
     */
    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "Missing app id");
            return;
        }
        PAGSdk.context = context.getApplicationContext();
        callback.success();
    }
}
