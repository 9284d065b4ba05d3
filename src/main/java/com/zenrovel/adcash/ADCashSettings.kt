/*
 * Holds process-wide state shared by every loader: one lazily created logger, the most recent app
 * key setting, and an age verifier. The verifier reads that setting on every call, so it follows
 * later changes and answers false while none is set.
 */
package com.zenrovel.adcash

import com.zenrovel.adcash.platform.library.printout.PrintOut

object ADCashSettings {

    val printout: PrintOut by lazy { PrintOut(prefixTag = "ADCASH") }

    /** The same logger, under the name the CashBlock unit uses. */
    val pixel: PrintOut get() = printout

    /**
     * The app key set last through a loader's setAppKeySetting; loaders without one of their own
     * use it.
     */
    @Volatile
    var appKeySetting: AppKeySetting? = null

    /**
     * Verified only when an app key setting says so.
     */
    val ageVerifier: AdAgeVerifier = object : AdAgeVerifier {
        override fun isVerified(): Boolean = appKeySetting?.ageVerifier == true
    }
}
