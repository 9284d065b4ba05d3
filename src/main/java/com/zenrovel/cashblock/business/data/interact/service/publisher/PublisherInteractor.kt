/*
 * Runs publisher initialization through a lazily built PublisherDataBehavior.Publisher. Its
 * PublisherData result reaches the caller by way of the inherited sendResponse.
 */
package com.zenrovel.cashblock.business.data.interact.service.publisher

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.publisher.PublisherDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.publisher.entity.PublisherData

object PublisherInteractor {

    class Publisher(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * Not created until retrieveInitialize first runs.
         */
        private val behavior: PublisherDataBehavior.Publisher by lazy {
            PublisherDataBehavior.Publisher(behaviorContext)
        }

        fun retrieveInitialize(
            publisherID: String,
            publisherAppKey: String,
            publisherAAID: String,
            response: ((InteractDataResult<PublisherData>) -> Unit)
        ) {
            // All three arguments are Strings passed by position, so swapping them still compiles.
            // The order here must match the parameters of retrieveInitializer.
            behavior.retrieveInitializer.invoke(
                publisherID,
                publisherAppKey,
                publisherAAID
            ) {
                sendResponse(it, response)
            }
        }
    }
}
