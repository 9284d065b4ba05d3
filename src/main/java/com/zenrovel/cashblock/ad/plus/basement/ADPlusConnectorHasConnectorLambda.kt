/*
 * Builds the message "hasConnector(name)" from the mediation each time it is invoked.
 */
package com.zenrovel.cashblock.ad.plus.basement

internal class ADPlusConnectorHasConnectorLambda(
    private val mediation: IADPlusConnect.Mediation
) : () -> String {
    override fun invoke(): String = "hasConnector(${mediation.name})"
}
