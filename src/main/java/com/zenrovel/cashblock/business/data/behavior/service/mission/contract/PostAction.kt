/*
 * Sends a mission action and reports the outcome through a callback. Each invoke builds a new
 * BehaviorExecutor from the shared BehaviorContext and runs it. The executor's two response paths
 * are turned into a BehaviorResult of MissionData.
 */
package com.zenrovel.cashblock.business.data.behavior.service.mission.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.mission.response.ResMission
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData

internal class PostAction(private val behaviorContext: BehaviorContext) {
    /**
     * invoke never calls response directly; it is reached only from the executor's onFailure or
     * onSuccess callback.
     */
    operator fun invoke(missionId: String, actionValue: Int, response: (BehaviorResult<MissionData>) -> Unit) {
        // The body holds the keys missionID and actionValue, e.g. missionId "m1" with actionValue
        // 3 gives {missionID=m1, actionValue=3}. Since it is a HashMap, key order is not fixed.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "mission/action",
            acceptVersion = "1.1.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = hashMapOf(
                "missionID" to missionId,
                "actionValue" to actionValue
            ),
            responseClass = ResMission::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResMission> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // The executor's Failure is wrapped as it is, so handling it is left to the
                    // caller's response.
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResMission) {
                    // Only the result field of the parsed ResMission reaches the caller; the
                    // wrapper object itself is dropped.
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
