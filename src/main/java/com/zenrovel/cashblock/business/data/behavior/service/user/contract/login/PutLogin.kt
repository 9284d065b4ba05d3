/*
 * Logs a user in by sending a PUT to user/login/cashBlock and passes the parsed UserLogin back
 * through the callback. It uses the BASIC token type, while the other user requests shown here use
 * BEARER. The body repeats the context's app id next to the caller's user id, device ADID, gender
 * and birth date. The failure path matches the other requests, and only the success path carries
 * data.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract.login

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.user.response.login.ResLogin
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.user.entity.UserLogin

class PutLogin internal constructor(private val behaviorContext: BehaviorContext) {

    /**
     * deviceAdid defaults to an empty string, so a caller without one still sends the deviceADID
     * key instead of leaving it out.
     */
    operator fun invoke(
        appUserId: String,
        deviceAdid: String = "",
        gender: String,
        birthDate: String,
        response: (BehaviorResult<UserLogin>) -> Unit
    ) {
        BehaviorExecutor(
            behaviorContext.context,
            behaviorContext.appId,
            BlockTokenType.BASIC,
            behaviorContext.behaviorVerifier,
            requestUrl = "user/login/cashBlock",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.PUT,
            argsBody = hashMapOf(
                "appID" to behaviorContext.appId,
                "appUserID" to appUserId,
                "deviceADID" to deviceAdid,
                "gender" to gender,
                "birthDate" to birthDate
            ),
            responseClass = ResLogin::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResLogin> {
                // Failures are wrapped by postFailure in the same way as in the other user
                // requests.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                // The result field of ResLogin is forwarded as the UserLogin given to the caller.
                override fun onSuccess(success: ResLogin) {
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
