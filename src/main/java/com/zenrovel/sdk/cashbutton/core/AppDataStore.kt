package com.zenrovel.sdk.cashbutton.core

/**
 * Values kept while the app runs.
 */
object AppDataStore {

    object CashMore {
        /** Whether the CashMore product lets the user spend cash (a server setting, off until it says so). */
        var useCashUse: Boolean = false
    }
}
