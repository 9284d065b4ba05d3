/*
 * Android helpers for opening a URL in an outside app and checking network connectivity.
 */
package com.lorrera.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Utils {
    /**
     * Opens the URL in a browser; false when the URL is empty or nothing can open it.
     */
    public static boolean getBrowserPackageName(Context context, String url, boolean isNewTask) {
        if (url == null || url.isEmpty()) return false;
        // Only ActivityNotFoundException is caught; any other exception from startActivity reaches
        // the caller.
        try {
            // NEW_TASK lets a non-Activity context, such as the application, start the activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            LogPrint.e(e.getLocalizedMessage());
            return false;
        }
    }

    public static boolean isConnectNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, and being connected does not
        // prove internet access.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
