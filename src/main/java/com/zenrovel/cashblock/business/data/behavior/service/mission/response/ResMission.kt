/*
 * Maps a mission response's JSON to MissionData by its "missionID" and "state" keys.
 */
package com.zenrovel.cashblock.business.data.behavior.service.mission.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResMission : BehaviorFactory() {
    var result: MissionData = MissionData()
        private set

    /**
     * JSONObject throws on malformed text, leaving result at its previous value, initially the
     * default MissionData().
     */
    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        result = MissionData(missionID = json.toStringValue("missionID"), state = json.toIntValue("state"))
    }
}
