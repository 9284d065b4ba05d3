/*
 * Holds only a compile-time constant name in its companion object.
 */
package com.zenrovel.adcash.mediation.archive.adfit

class Connector {

    companion object {

        const val NAME = "archive.adfit"

    }

}
