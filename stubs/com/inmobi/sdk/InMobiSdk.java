/* Stand-in for the InMobi SDK (not served): initialisation succeeds for any account id that is not
   empty. */
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    public enum LogLevel { DEBUG }

    static LogLevel logLevel;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        // Ignores consent, which the real SDK applies to ad requests.
        listener.onInitializationComplete(accountId == null || accountId.isEmpty() ? new Error("Invalid account id") : null);
    }
}
