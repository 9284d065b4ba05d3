/*
 * Builds the message "retrieveMediationBinder(name)" from the mediation each time it is invoked.
 */
package com.zenrovel.cashblock.ad.plus.basement

internal class ADPlusConnectorRequestNativeViewBinderLambda(
    private val mediation: IADPlusConnect.Mediation
) : () -> String {
    override fun invoke(): String = "retrieveMediationBinder(${mediation.name})"
}
