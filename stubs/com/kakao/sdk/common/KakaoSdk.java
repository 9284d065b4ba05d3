/* Stand-in for the Kakao SDK (not served): keeps the app key for the share calls. */
package com.kakao.sdk.common;

import android.content.Context;

public class KakaoSdk {
    private static String appKey;

    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }

    public static String getAppKey() {
        if (appKey == null) {
            throw new IllegalStateException("KakaoSdk.init must be called first");
        }
        return appKey;
    }
}
