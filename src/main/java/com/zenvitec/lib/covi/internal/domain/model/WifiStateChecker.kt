/*
 * Internal Wi-Fi check, read as a property rather than called.
 */
package com.zenvitec.lib.covi.internal.domain.model

interface WifiStateChecker {
    val isWifiEnabled: Boolean
}
