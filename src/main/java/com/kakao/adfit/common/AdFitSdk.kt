/*
 * One shared AdFitSdk remembers the first context it is given, preferring that context's
 * application context. The setter is private, so only initialize writes it.
 */
package com.kakao.adfit.common

import android.content.Context

/**
 * Keeps the application context for the SDK; initialising again changes nothing.
 */
class AdFitSdk private constructor() {
    var context: Context? = null
        private set

    fun initialize(context: Context) {
        if (this.context == null) {
            this.context = context.applicationContext ?: context
            AdFitLogger.debug("AdFitSdk is initialized.")
        }
    }

    companion object {
        val instance = AdFitSdk()
    }
}
