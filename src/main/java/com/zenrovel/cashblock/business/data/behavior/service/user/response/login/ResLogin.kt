/*
 * Turns a login response body into the UserLogin held in result, converting raw values into typed
 * ones: the age-verification number goes through AgeVerifiedType.from and the token type text
 * through BlockTokenType.from. The JSON keys differ from the field names, e.g. "accessToken" fills
 * blockAccessToken.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.response.login

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.user.entity.AgeVerifiedType
import com.zenrovel.cashblock.domain.model.user.entity.UserLogin
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResLogin : BehaviorFactory() {
    var result: UserLogin = UserLogin()
        private set

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        result = UserLogin(
            sdkUserID = json.toStringValue("sdkUserID"),
            ageVerifiedType = AgeVerifiedType.from(json.toIntValue("ageVerified", AgeVerifiedType.NONE.value)),
            blockAccessToken = json.toStringValue("accessToken"),
            blockTokenType = BlockTokenType.from(json.toStringValue("tokenType")),
            blockUnitType = json.toStringValue("unitType"),
        )
    }
}
