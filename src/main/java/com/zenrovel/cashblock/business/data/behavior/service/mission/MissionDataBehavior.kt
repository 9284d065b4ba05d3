/*
 * Gives mission calls one entry point: Mission passes its single BehaviorContext to every call
 * object it builds, so each request uses the same context, app id and verifier.
 */
package com.zenrovel.cashblock.business.data.behavior.service.mission

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.mission.contract.PostAction
import com.zenrovel.cashblock.business.data.behavior.service.mission.contract.RetrieveUser

internal object MissionDataBehavior {

    class Mission(private val behaviorContext: BehaviorContext) {

        /**
         * Built on first read and reused after that.
         */
        val postAction: PostAction by lazy {
            PostAction(behaviorContext)
        }
        val retrieveUser: RetrieveUser by lazy {
            RetrieveUser(behaviorContext)
        }
    }
}
