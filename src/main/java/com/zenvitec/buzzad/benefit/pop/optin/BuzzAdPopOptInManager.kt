/*
 * Stores the user's opt-in as a boolean in the data store and reads it back; one check also
 * combines it with the overlay permission.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase

/**
 * The user's choice to have the pop, kept under "enabled-pop" (the key the legacy migration sets).
 */
class BuzzAdPopOptInManager(private val dataStore: DataStore) {
    /**
     * Only a stored true counts, so a missing value reads as disabled.
     */
    fun isPopEnabled(): Boolean = dataStore.get(KEY_ENABLED_POP, Boolean::class.java) == true

    /**
     * The stored flag is checked first, so the permission is not looked up while the pop is off.
     */
    fun isPopEnabledAndHasPermission(context: Context): Boolean =
        isPopEnabled() && OverlayPermissionUseCase.hasPermission(context)

    fun enablePop() {
        dataStore.set(KEY_ENABLED_POP, true)
    }

    fun disablePop() {
        dataStore.set(KEY_ENABLED_POP, false)
    }

    companion object {
        private const val KEY_ENABLED_POP = "enabled-pop"
    }
}
