/*
 * Reports a live connection from the active network; no connectivity service or no active network
 * counts as disconnected.
 */
package com.zenvitec.buzzad.benefit.presentation.os

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a network connection now.
 */
class NetworkStatus(private val context: Context) {
    @Suppress("DEPRECATION")
    val isConnected: Boolean
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.isConnected == true
}
