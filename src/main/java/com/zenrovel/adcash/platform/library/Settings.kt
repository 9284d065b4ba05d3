/*
 * Supplies a lazily created, module-internal PrintOut logger with a fixed prefix tag.
 */
package com.zenrovel.adcash.platform.library

import com.zenrovel.adcash.platform.library.printout.PrintOut

internal object Settings {

    val printout: PrintOut by lazy { PrintOut(prefixTag = "ADCASH:Platform:Library:Basement") }

}
