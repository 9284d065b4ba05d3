/*
 * Lazily creates the provider's logger on first use, prefixing its tags with
 * "ADCASH:Provider:AdPopcorn".
 */
package com.zenrovel.adcash.platform.provider.adpopcorn

import com.zenrovel.adcash.platform.library.printout.PrintOut

internal object Settings {

    val printout: PrintOut by lazy { PrintOut(prefixTag = "ADCASH:Provider:AdPopcorn") }

}
