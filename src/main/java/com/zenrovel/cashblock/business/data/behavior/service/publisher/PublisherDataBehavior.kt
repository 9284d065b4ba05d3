/*
 * Gives publisher calls one entry point: Publisher keeps a BehaviorContext and creates its
 * RetrieveInitializer with it on first access, reusing that one instance afterwards.
 */
package com.zenrovel.cashblock.business.data.behavior.service.publisher

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.publisher.contract.RetrieveInitializer

internal object PublisherDataBehavior {
    class Publisher(private val behaviorContext: BehaviorContext) {
        val retrieveInitializer: RetrieveInitializer by lazy {
            RetrieveInitializer(behaviorContext)
        }
    }
}
