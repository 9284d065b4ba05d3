/*
 * Routes mission actions and mission lookups through a lazily built MissionDataBehavior.Mission.
 * Each result is returned by way of the inherited sendResponse.
 */
package com.zenrovel.cashblock.business.data.interact.service.mission

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.mission.MissionDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData

object MissionInteractor {

    class Mission(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * Built on the first call, then reused by both methods of this instance.
         */
        private val behavior: MissionDataBehavior.Mission by lazy {
            MissionDataBehavior.Mission(behaviorContext)
        }

        /**
         * actionValue is passed along with missionId as given, and the resulting MissionData comes
         * back only through response.
         */
        fun postAction(
            missionId: String,
            actionValue: Int,
            response: ((InteractDataResult<MissionData>) -> Unit)
        ) {
            behavior.postAction.invoke(missionId, actionValue) {
                sendResponse(it, response)
            }
        }

        /**
         * Looks up by missionId through the behavior member named retrieveUser, whose result type
         * here is MissionData.
         */
        fun retrieveMission(missionId: String, response: ((InteractDataResult<MissionData>) -> Unit)) {
            behavior.retrieveUser.invoke(missionId) {
                sendResponse(it, response)
            }
        }

    }
}
