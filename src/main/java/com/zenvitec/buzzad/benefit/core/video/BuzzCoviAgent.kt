/*
 * isIntegrated probes for the class by reflection without linking it; get builds a new BuzzCovi on
 * every call and needs that class to be present.
 */
package com.zenvitec.buzzad.benefit.core.video

import com.zenvitec.lib.covi.BuzzCovi
import javax.inject.Inject

/**
 * Hands out BuzzCovi when the Covi library is in the app.
 */
class BuzzCoviAgent @Inject constructor() {
    fun isIntegrated(): Boolean = try {
        Class.forName("com.zenvitec.lib.covi.BuzzCovi")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    fun get(): BuzzCovi = BuzzCovi()
}
