/*
 * Groups the reward box requests behind one holder. A RewardBox instance shares its
 * BehaviorContext with PostOpen, RetrieveBox and RetrieveBoxList. Each of these is created lazily
 * on first access and then reused.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract.PostOpen
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract.RetrieveBox
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract.RetrieveBoxList

internal object RewardBoxDataBehavior {

    class RewardBox(private val behaviorContext: BehaviorContext) {
        val postOpen by lazy { PostOpen(behaviorContext) }

        val retrieveBox by lazy { RetrieveBox(behaviorContext) }
        val retrieveBoxList by lazy { RetrieveBoxList(behaviorContext) }
    }

}
