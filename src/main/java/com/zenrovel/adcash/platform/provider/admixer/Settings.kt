/*
 * Lazily builds the AdMixer provider logger, so tags read "ADCASH:Provider:AdMixer:<loader name>".
 */
package com.zenrovel.adcash.platform.provider.admixer

import com.zenrovel.adcash.platform.library.printout.PrintOut

internal object Settings {

    val printout: PrintOut by lazy { PrintOut(prefixTag = "ADCASH:Provider:AdMixer") }

}
