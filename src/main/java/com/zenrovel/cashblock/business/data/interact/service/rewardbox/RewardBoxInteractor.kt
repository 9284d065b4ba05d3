/*
 * Exposes reward-box operations to callers as callback calls. These operations are opening a box
 * for a user, reading one box and reading a list of boxes. Each public method passes its arguments
 * straight to the matching RewardBoxDataBehavior.RewardBox method. It then hands the behavior's
 * result to the inherited sendResponse together with the caller's callback, so the caller's
 * callback is never called directly here.
 */
package com.zenrovel.cashblock.business.data.interact.service.rewardbox

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.RewardBoxDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxListData
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxReward
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxViewData

object RewardBoxInteractor {

    /**
     * Bound to one Context and IBlockConfig through InteractDataContract. Its behavior is built
     * lazily from the base's behaviorContext on the first API call, not at construction.
     */
    class RewardBox(
        context: Context,
        blockConfig: IBlockConfig
    ) : InteractDataContract(context, blockConfig) {

        // private

        private val behavior: RewardBoxDataBehavior.RewardBox by lazy { RewardBoxDataBehavior.RewardBox(behaviorContext) }

        // api functions

        fun postOpen(
            userId: String,
            boxId: String,
            response: (InteractDataResult<RewardBoxReward>) -> Unit
        ) {
            // userId and boxId go to the behavior by position, both as String, so swapping the
            // order in either signature would mix them up without a compile error.
            behavior.postOpen(
                userId,
                boxId
            ) {
                sendResponse(result = it, response = response)
            }
        }

        fun retrieveBox(
            boxId: String,
            response: (InteractDataResult<RewardBoxViewData>) -> Unit
        ) {
            behavior.retrieveBox(boxId) {
                sendResponse(result = it, response = response)
            }
        }

        /**
         * boxList defaults to null and is forwarded as is, not replaced with an empty list.
         */
        fun retrieveBoxList(
            boxList: List<String>? = null,
            response: (InteractDataResult<List<RewardBoxListData>>) -> Unit
        ) {
            behavior.retrieveBoxList(boxList) {
                sendResponse(result = it, response = response)
            }
        }


    }

}
