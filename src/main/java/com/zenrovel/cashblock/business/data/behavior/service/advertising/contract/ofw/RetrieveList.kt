/*
 * Requests the offerwall list for a block service, optionally narrowed to one tab, through a
 * single BehaviorExecutor GET call. The body map is built first and then handed to the executor.
 * The response callback turns either outcome into a BehaviorResult for the caller.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwListData

internal class RetrieveList(
    private val behaviorContext: BehaviorContext
) {

    operator fun invoke(
        blockServiceId: String,
        tabId: String? = null,
        response: (result: BehaviorResult<OfwListData>) -> Unit
    ) {
        // tabID is added only when tabId is given, so with the default null the key is left out
        // rather than sent as null. For example, blockServiceId "s1" with no tab gives
        // {blockServiceID=s1}, and tabId "t2" adds tabID=t2.
        val param = hashMapOf(Pair("blockServiceID", blockServiceId)).apply {
            if (tabId != null) {
                put("tabID", tabId)
            }
        }
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/offerwalls",
            acceptVersion = "1.2.0",
            method = BehaviorExecutor.Method.GET,
            argsHeader = null,
            argsBody = param,
            responseClass = ResOfwList::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResOfwList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwList) {
                    // Only success.result is forwarded, typed as OfwListData.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
