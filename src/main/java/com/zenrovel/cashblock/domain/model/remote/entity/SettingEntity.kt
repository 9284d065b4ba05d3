/*
 * Pairs an optional JSON settings object with its update time, which defaults to zero, while the
 * settings default to null.
 */
package com.zenrovel.cashblock.domain.model.remote.entity

import org.json.JSONObject

internal data class SettingEntity(
    val updateDateTime: Long = 0L,
    val settings: JSONObject? = null
) {
    companion object {
        /**
         * Passes both arguments unchanged to the primary constructor.
         */
        fun of(
            updateDateTime: Long,
            settings: JSONObject?
        ): SettingEntity {
            return SettingEntity(updateDateTime, settings)
        }
    }
}
