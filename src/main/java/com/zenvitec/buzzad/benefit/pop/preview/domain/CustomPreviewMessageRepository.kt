/*
 * Remote strings come from the SDK base singleton's config for the unit, and stored longs come
 * from the data store passed in. Every lookup takes the unit id, so one repository serves all
 * units.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

/**
 * A unit's custom preview message as its remote config gives it, and the counts and time of its
 * showings, kept per unit in the data store.
 */
class CustomPreviewMessageRepository(private val dataStore: DataStore, val popRemoteConfig: PopRemoteConfig) {
    /**
     * Asks with an empty default and turns any empty result into null, so an absent key and a
     * blank one look the same to callers.
     */
    fun getRemoteString(unitId: String, key: String): String? =
        BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId).getString(key, "").takeIf { it.isNotEmpty() }

    /**
     * The store key joins key and unit id with a hyphen, so key a and unit u give a-u. A value
     * never set reads as 0.
     */
    fun getLong(unitId: String, key: String): Long = dataStore.get("$key-$unitId", Long::class.java) ?: 0L

    fun setLong(unitId: String, key: String, value: Long) {
        dataStore.set("$key-$unitId", value)
    }
}
