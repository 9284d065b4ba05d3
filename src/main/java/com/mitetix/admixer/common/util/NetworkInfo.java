/*
 * Reads the capabilities of the active network through one private helper. The public methods then
 * answer either whether that network offers internet or which transport carries it.
 */
package com.mitetix.admixer.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class NetworkInfo {
    private NetworkInfo() {
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives null, which isConnected reads as offline and
        // getNetworkType as "none".
        return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isConnected(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The banner's name for isConnected. */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** "wifi", "mobile", "ethernet" or "none". */
    public static String getNetworkType(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null) return "none";
        // Transports are tested in this order, so a network with both Wi-Fi and cellular reports
        // "wifi". A network with none of the three gives "none", the same as no network at all.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "wifi";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "mobile";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ethernet";
        return "none";
    }
}
