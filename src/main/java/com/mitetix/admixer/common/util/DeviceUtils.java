/*
 * Answers device questions for the ad code. The screen counts as inactive when the power service
 * says it is not interactive or the keyguard is locked, and isDeviceBusy runs that same check. The
 * model and OS version come straight from Build.
 */
package com.mitetix.admixer.common.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True while the screen is off or locked, when no ad is to be loaded. */
    public static boolean isInactive(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing service only drops its own half of the test, so with neither service the
        // result is false.
        return (power != null && !power.isInteractive()) || (keyguard != null && keyguard.isKeyguardLocked());
    }

    /** The banner's name for isInactive. */
    public static boolean isDeviceBusy(Context context) {
        return isInactive(context);
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
