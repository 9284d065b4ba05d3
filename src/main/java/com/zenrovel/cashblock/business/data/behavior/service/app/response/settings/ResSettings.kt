/*
 * Parses a settings response body as one JSON object and wraps it in a SettingData; mapper is the
 * BehaviorFactory hook, and callers read the outcome through result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.app.response.settings

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.app.entity.SettingData
import com.zenrovel.cashblock.domain.support.extension.toLongValue
import org.json.JSONObject

internal class ResSettings : BehaviorFactory() {
    /**
     * Holds an empty SettingData until mapper runs, and only this class can replace it.
     */
    var result = SettingData()
        private set

    override fun mapper(responseValue: String) {
        val responseJSON = JSONObject(responseValue)
        // Missing updateDateTime maps to 0; the whole parsed object is kept as settings.
        result = SettingData(
            updateDateTime = responseJSON.toLongValue("updateDateTime", 0),
            settings = responseJSON
        )
    }
}
