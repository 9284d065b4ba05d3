/*
 * A mission id and its integer state, defaulting to empty and zero.
 */
package com.zenrovel.cashblock.domain.model.mission.entity

data class MissionData(
    val missionID: String = "",
    val state: Int = 0,
)
