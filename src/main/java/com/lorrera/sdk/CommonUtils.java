/*
 * Static helpers for ad views: firing an ad's impression and click tracker URLs as GET requests
 * whose answer is ignored, formatting numbers with commas, checking whether an activity can still
 * show UI, and reading the app version and stored ad id.
 */
package com.lorrera.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrera.httpmodule.Call;
import com.lorrera.httpmodule.Callback;
import com.lorrera.httpmodule.MobonResponse;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MobonHttpService;
import com.lorrera.manager.SpManager;
import com.lorrera.sdk.models.AdDataModel;

import java.io.IOException;
import java.text.DecimalFormat;

public class CommonUtils {
    public static void sendImpressTrackersEvent(Context context, AdDataModel adDataModel) {
        sendTrackers(context, adDataModel, "impTrackers");
    }

    public static void sendClickTrackersEvent(Context context, AdDataModel adDataModel) {
        sendTrackers(context, adDataModel, "clickTrackers");
    }

    /**
     * Each tracker URL is requested on its own and its response is ignored; a failure is only
     * logged, never retried.
     */
    private static void sendTrackers(Context context, AdDataModel adDataModel, String key) {
        for (String url : adDataModel.getTrackers(key)) {
            // MobonHttpService.get throws IllegalArgumentException for a URL that cannot be
            // parsed; catching it inside the loop lets the remaining trackers still be sent.
            try {
                MobonHttpService.get(context, url, null).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogPrint.d(key + " : " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(Call call, MobonResponse response) {
                    }
                });
            } catch (IllegalArgumentException e) {
                LogPrint.d(key + " : " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * "1234567" becomes "1,234,567"; text that is no number is returned as it is.
     */
    public static String getCommaNumeric(String number) {
        try {
            // Whitespace is trimmed first; decimals, values out of long range and null fall to the
            // catch, so "12.5" comes back unchanged and null returns null.
            return new DecimalFormat("#,###").format(Long.parseLong(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    public static boolean isActivityVisible(Context context) {
        // False for any non-Activity context, such as the application context.
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAdid(Context context) {
        // Reads the value stored under "Key.ADID", which is "" until something stores it.
        return SpManager.getString(context, "Key.ADID");
    }
}
