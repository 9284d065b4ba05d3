/*
 * Exposes only a constant name string for the archive.mobon connector.
 */
package com.zenrovel.adcash.mediation.archive.mobon

internal class Connector {

    companion object {
        const val NAME = "archive.mobon"
    }
}
