/*
 * Requests mission/user data for one mission id. invoke builds a single BehaviorExecutor from the
 * shared BehaviorContext, issues a GET with the missionID argument, and maps the executor's
 * callbacks to a BehaviorResult of MissionData.
 */
package com.zenrovel.cashblock.business.data.behavior.service.mission.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.mission.response.ResMission
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData

internal class RetrieveUser(private val behaviorContext: BehaviorContext) {
    operator fun invoke(missionId: String, response: (BehaviorResult<MissionData>) -> Unit) {
        // The setup matches the action call except for the GET method, the path and the lone
        // missionID argument. How argsBody is encoded for a GET is up to BehaviorExecutor.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "mission/user",
            acceptVersion = "1.1.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = hashMapOf(
                "missionID" to missionId
            ),
            responseClass = ResMission::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResMission> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // The Failure is passed on unchanged inside the BehaviorResult.
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResMission) {
                    // As with the action call, the caller gets success.result, not the whole
                    // ResMission.
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
