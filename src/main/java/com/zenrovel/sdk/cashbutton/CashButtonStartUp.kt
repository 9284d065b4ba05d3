/*
 * Stores the application-wide context rather than the Application itself. isInitialized is true
 * once init has run, and a repeated init replaces the stored context.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Application
import android.content.Context

/**
 * Holds the application context once the SDK has been started.
 */
object CashButtonStartUp {

    var applicationContext: Context? = null
        private set

    fun init(application: Application) {
        applicationContext = application.applicationContext
    }

    fun isInitialized(): Boolean = applicationContext != null
}
