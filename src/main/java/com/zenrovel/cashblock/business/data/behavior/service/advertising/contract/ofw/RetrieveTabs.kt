/*
 * Loads the list of offerwall tabs for the current app with one GET request built from
 * BehaviorContext alone. Unlike the other offerwall requests it takes no ids from the caller, and
 * it delivers a List of OfwTabData through the callback.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwTabs
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwTabData

internal class RetrieveTabs(
    private val behaviorContext: BehaviorContext
) {

    operator fun invoke(
        response: (result: BehaviorResult<List<OfwTabData>>) -> Unit
    ) {
        // This request uses BlockTokenType.BASIC where the sibling offerwall requests use BEARER.
        // Its only body entry is appID, taken from the same behaviorContext.appId that is also
        // passed to the executor as appId.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/offerwall/tabs",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsHeader = null,
            argsBody = hashMapOf(
                Pair("appID", behaviorContext.appId)
            ),
            responseClass = ResOfwTabs::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResOfwTabs> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                // success.result is forwarded as is, so an empty list reaches the caller as an
                // ordinary success.
                override fun onSuccess(success: ResOfwTabs) {
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
