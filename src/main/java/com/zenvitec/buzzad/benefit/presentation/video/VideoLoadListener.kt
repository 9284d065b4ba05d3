/*
 * Answers the player's Wi-Fi check from the active network's transports.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zenvitec.lib.covi.BuzzCoviWifiStateChecker

/**
 * Tells the Covi player whether the device is on Wi-Fi, for videos that play on Wi-Fi only.
 */
class VideoLoadListener(private val context: Context) : BuzzCoviWifiStateChecker {
    override fun isWifiConnected(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // No manager, no active network or no capabilities all mean not on Wi-Fi; activeNetwork
        // needs API 23.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
