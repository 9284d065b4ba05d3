package com.kakao.adfit.r;

import com.kakao.adfit.util.AdFitLogger;

public abstract class h {

    public static void b(String message) {
        AdFitLogger.INSTANCE.warn(message);
    }
}
