/*
 * Both calls log through the AD+ basement logger and then defer to ADPlusConnectFactory.
 */
package com.zenrovel.cashblock.ad.plus.basement

/**
 * Asks the bundled connector of a mediation for its native layout; null when it is not bundled.
 */
object ADPlusConnector {
    private const val SourceName = "ADPlusConnector"

    fun hasConnector(mediation: IADPlusConnect.Mediation): Boolean {
        Settings.pixel.info(null, SourceName, msg = ADPlusConnectorHasConnectorLambda(mediation))
        return ADPlusConnectFactory.hasConnector(mediation)
    }

    fun requestNativeViewBinder(mediation: IADPlusConnect.Mediation, size: IADPlusConnect.Size): ADPlusNativeViewBinder? {
        Settings.pixel.info(null, SourceName, msg = ADPlusConnectorRequestNativeViewBinderLambda(mediation))
        // Returns null when the factory builds no connector for the mediation, or when that
        // connector offers no binder for the size.
        return ADPlusConnectFactory.makeConnector(mediation)?.requestNativeViewBinder(size)
    }
}
