/*
 * Fetches ad unit data for a service and placement by sending a GET request through
 * BehaviorExecutor, with the app, service and placement IDs as headers. The outcome reaches the
 * caller only through the callback, never as a return value.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.adunit

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.adunit.ResAdsUnit
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class RetrieveAdsUnit(private val behaviorContext: BehaviorContext) {
    /**
     * Both IDs go only into headers, next to the app ID taken from the shared context.
     */
    operator fun invoke(
        blockServiceId: String,
        placementId: String,
        response: ((result: BehaviorResult<AdsUnitData>) -> Unit),
    ) {
        // A new executor is built on every invocation, so repeated calls share no executor
        // instance.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/appADUnit",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsHeader = hashMapOf(
                "appID" to behaviorContext.appId,
                "serviceID" to blockServiceId,
                "placementID" to placementId
            ),
            responseClass = ResAdsUnit::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResAdsUnit> {
                // Only the result field of the parsed ResAdsUnit is passed on, wrapped as a
                // success.
                override fun onSuccess(success: ResAdsUnit) {
                    response(BehaviorResult.postSuccess(success.result))
                }

                // The executor's failure object is passed unchanged inside a failed
                // BehaviorResult.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure<AdsUnitData>(failure = failure))
                }
            }).execute()
    }

}
