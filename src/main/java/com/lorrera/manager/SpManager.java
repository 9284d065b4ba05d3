/*
 * Static accessors over one private preferences file, "lorrera_sdk". Writes use apply, so they are
 * visible at once in memory and reach disk in the background. Point banner flags are stored one
 * key per index, and the stored times default to 0 when unset.
 */
package com.lorrera.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.UUID;

/**
 * The SDK's preferences.
 */
public class SpManager {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("lorrera_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", which callers treat as not set.
        return sp(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * One flag per point banner; banners never stored read as enabled.
     */
    public static boolean[] getPointBannerStatus(Context context, int count) {
        // Example: count 3 reads "pointBannerStatus0" to "pointBannerStatus2"; count 0 gives an
        // empty array.
        boolean[] status = new boolean[count];
        for (int i = 0; i < count; i++) status[i] = sp(context).getBoolean("pointBannerStatus" + i, true);
        return status;
    }

    public static void setPointBannerStatus(Context context, boolean[] status) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Only indexes 0 to length - 1 are written, so flags beyond a shorter array keep their
        // stored values.
        for (int i = 0; i < status.length; i++) editor.putBoolean("pointBannerStatus" + i, status[i]);
        editor.apply();
    }

    public static long getPointBannerRefreshedTime(Context context) {
        return sp(context).getLong("pointBannerRefreshedTime", 0);
    }

    public static void setPointBannerRefreshedTime(Context context, long time) {
        sp(context).edit().putLong("pointBannerRefreshedTime", time).apply();
    }

    public static void setPointBannerIntervalTime(Context context, long time) {
        sp(context).edit().putLong("pointBannerIntervalTime", time).apply();
    }

    /**
     * Null until the free pass view has been clicked once.
     */
    public static Date getFreePassViewClickedTime(Context context) {
        long time = sp(context).getLong("freePassViewClickedTime", 0);
        // The default 0 reads as never clicked.
        return time == 0 ? null : new Date(time);
    }

    public static void setFreePassViewClickedTime(Context context, long time) {
        sp(context).edit().putLong("freePassViewClickedTime", time).apply();
    }

    /**
     * A random id per slot, made on first use and kept.
     */
    public static String getPointBridgeBannerUUID(Context context, int slot) {
        String uuid = getString(context, "pointBridgeBannerUUID" + slot);
        // The empty string from getString marks a slot with no id yet; the new id is saved, so
        // later calls for that slot return the same one.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            setString(context, "pointBridgeBannerUUID" + slot, uuid);
        }
        return uuid;
    }

    public static long getPointBridgeInBackgroundTime(Context context) {
        return sp(context).getLong("pointBridgeInBackgroundTime", 0);
    }

    public static void setPointBridgeInBackgroundTime(Context context, long time) {
        sp(context).edit().putLong("pointBridgeInBackgroundTime", time).apply();
    }
}
