/*
 * Fetches publisher setup data. Invoking RetrieveInitializer builds a BehaviorExecutor GET request
 * to "app/initialize" from the shared BehaviorContext and the caller's three identifiers, then
 * runs it with execute(). The executor is given ResPublisher as the response class. Its callback
 * object hands the caller's response lambda either a success BehaviorResult holding
 * ResPublisher.result or a failure BehaviorResult wrapping the executor's Failure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.publisher.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.publisher.respose.ResPublisher
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.publisher.entity.PublisherData

internal class RetrieveInitializer(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        publisherID: String,
        publisherAppKey: String,
        publisherAAID: String,
        response: (BehaviorResult<PublisherData>) -> Unit
    ) {
        // This request uses BlockTokenType.NONE, while the reward box requests use BEARER. Note
        // that the publisherAAID argument is sent under the key "deviceADID".
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.NONE,
            requestUrl = "app/initialize",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = hashMapOf(
                "publisherID" to publisherID,
                "publisherAppKey" to publisherAppKey,
                "deviceADID" to publisherAAID,
            ),
            behaviorVerifier = behaviorContext.behaviorVerifier,
            responseClass = ResPublisher::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResPublisher> {
                // Only the mapped PublisherData is passed on, not the ResPublisher wrapper.
                override fun onSuccess(success: ResPublisher) = response(BehaviorResult.postSuccess(success.result))
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
            }
        ).execute()
    }
}
