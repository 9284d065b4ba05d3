/*
 * In-memory flags that last only while the process runs.
 */
package com.zenrovel.sdk.cashbutton.core

/**
 * Values kept while the app runs.
 */
object AppDataStore {

    object CashMore {
        /** Whether the CashMore product lets the user spend cash (a server setting, off until it says so). */
        var useCashUse: Boolean = false
    }

    /**
     * also returns the old value of shown before its block sets shown to true. The first isFirst
     * call therefore yields !false = true, and every later call yields false.
     */
    object CashBox {
        private var shown = false

        /** True only the first time it is asked while the app runs: the cash box's first showing. */
        fun isFirst(): Boolean = !shown.also { shown = true }
    }

    object PopPopBox {
        private var shown = false

        /** True only the first time it is asked while the app runs: the pop-pop box's first showing. */
        fun isFirst(): Boolean = !shown.also { shown = true }
    }
}
