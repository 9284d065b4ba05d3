/*
 * Checks whether a mediation's connector class can be loaded and creates it by reflection, logging
 * each result through Settings.pixel.
 */
package com.zenrovel.cashblock.ad.plus.basement

object ADPlusConnectFactory {
    private const val SourceName = "MediationConnectFactory"
    fun hasConnector(mediation: IADPlusConnect.Mediation): Boolean {
        // Class.forName succeeds only if the class is on the classpath. apply logs the result and
        // returns the Boolean unchanged.
        return runCatching { Class.forName(IADPlusConnect.Mediation.getConnectorName(mediation)) }.isSuccess
            .apply {
                Settings.pixel.info(null, mediation.name) {
                    """
                        MediationConnectFactory::hasConnector {
                            connectorName: ${mediation.name},
                            success: $this
                        }
                        """.trimIndent()
                }
            }
    }

    fun makeConnector(mediation: IADPlusConnect.Mediation): IADPlusConnect? {
        // The class is loaded twice, once in hasConnector and again here.
        return if (hasConnector(mediation)) {
            // A missing no-argument constructor, a failing constructor or a failed cast to
            // IADPlusConnect is logged as an error and gives null.
            runCatching {
                val connectorName = IADPlusConnect.Mediation.getConnectorName(mediation)
                val connectorClass = Class.forName(connectorName)
                (connectorClass.getConstructor().newInstance() as IADPlusConnect).apply {
                    Settings.pixel.info(null, SourceName) {
                        """
                            makeMediationConnector {
                                connectorName:${mediation.name},
                                success: true
                            } 
                            """.trimIndent()
                    }
                }
            }
                .onFailure { Settings.pixel.error(it, SourceName) { "makeMediationConnector -> exception" } }
                .getOrNull()
        } else {
            // An unknown connector class gives null without an error log.
            null
        }
    }
}
