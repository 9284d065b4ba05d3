/*
 * Holds one attendance string, empty by default when no value is given.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class MissionSetting(
    val attendance: String = "",
)
