/*
 * Passes warnings from Java callers to the AdFitLogger singleton.
 */
package com.kakao.adfit.r;

import com.kakao.adfit.util.AdFitLogger;

public abstract class WarnLogger {

    public static void warn(String message) {
        AdFitLogger.INSTANCE.warn(message);
    }
}
