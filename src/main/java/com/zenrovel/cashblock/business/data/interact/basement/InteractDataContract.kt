/*
 * Gives every interactor a BehaviorContext built once at construction from an IBlockConfig, and
 * converts a BehaviorResult into the InteractDataResult that callers receive. The verifier reads
 * the app id, secret, token and meta data from the config on every call instead of copying them.
 * Later changes to the config are therefore seen by subsequent requests.
 */
package com.zenrovel.cashblock.business.data.interact.basement

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.Settings
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.basement.entity.BlockDataBehaviorVerifier

/**
 * Base of the interactors: builds the behaviors' context from the block config, and turns a
 * behavior's result into an InteractDataResult. A 401 or 403 clears the block session.
 */
abstract class InteractDataContract(context: Context, private val blockConfig: IBlockConfig) {

    protected val behaviorContext: BehaviorContext

    init {
        // Runs first in construction, before the behavior context exists.
        Settings.attach(context)
        // The application context is stored rather than the one passed in, so a passed Activity is
        // not kept alive by this long-lived context.
        behaviorContext = BehaviorContext(
            context = context.applicationContext,
            appId = blockConfig.blockAppId,
            behaviorVerifier = object : BlockDataBehaviorVerifier() {
                override fun getAppId(): String = blockConfig.blockAppId
                override fun getAppSecret(): String = blockConfig.blockAppSecret
                override fun getToken(): String = blockConfig.blockAccessToken
                override val metaData: String get() = blockConfig.blockMetaData
                // Inspection triggers nothing here, while forbidden and unauthorized responses
                // both end the block session through the config.
                override fun actionInspection() = Unit
                override fun actionForbidden() = blockConfig.clearBlockSession()
                override fun actionUnauthorized() = blockConfig.clearBlockSession()
            },
        )
    }

    /**
     * A Success passes its value through unchanged. A Failure keeps the original failure and adds
     * its errorMessage as the text for display.
     */
    fun <T> sendResponse(result: BehaviorResult<T>, response: (InteractDataResult<T>) -> Unit) {
        when (result) {
            is BehaviorResult.Success -> response(InteractDataResult.Success(result.result))
            is BehaviorResult.Failure -> response(InteractDataResult.Failure(result.failure, result.failure.errorMessage))
        }
    }
}
