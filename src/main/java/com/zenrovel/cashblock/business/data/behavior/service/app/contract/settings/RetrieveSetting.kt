/*
 * Fetches app settings with a GET to "app/settings/cashblock" using a basic token. It can narrow
 * the request to specific keys, and every outcome is wrapped in a BehaviorResult and passed to the
 * response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.app.contract.settings

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.app.response.settings.ResSettings
import com.zenrovel.cashblock.domain.model.app.entity.SettingData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class RetrieveSetting(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        keys: List<String>? = null,
        response: (BehaviorResult<SettingData>) -> Unit
    ) {
        // appID is always present in the request.
        val body = hashMapOf("appID" to this.behaviorContext.appId).apply {
            // A keys entry is added only for a non-empty list. For example, ["a","b"] becomes
            // "a,b", while null or an empty list asks for no specific keys.
            keys?.let { if (it.isNotEmpty()) this["keys"] = it.joinToString(",") }
        }
        BehaviorExecutor<ResSettings>(
            context = this.behaviorContext.context,
            appId = this.behaviorContext.appId,
            blockTokenType = BlockTokenType.BASIC,
            behaviorVerifier = this.behaviorContext.behaviorVerifier,
            requestUrl = "app/settings/cashblock",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = body,
            responseClass = ResSettings::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResSettings> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // Failures are forwarded, so the caller must handle both branches.
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResSettings) {
                    // Only the parsed result field of ResSettings reaches the caller.
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
