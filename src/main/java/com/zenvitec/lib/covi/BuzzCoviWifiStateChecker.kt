/*
 * Caller-implemented check that answers whether Wi-Fi is connected.
 */
package com.zenvitec.lib.covi

/**
 * Asked by the player whenever an ON_WIFI ad could start.
 */
interface BuzzCoviWifiStateChecker {
    fun isWifiConnected(): Boolean
}
