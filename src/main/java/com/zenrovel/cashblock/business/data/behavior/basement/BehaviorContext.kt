package com.zenrovel.cashblock.business.data.behavior.basement

import android.content.Context
import com.zenrovel.cashblock.domain.model.basement.entity.BlockDataBehaviorVerifier

/**
 * What every behavior needs for its request: the context, the block app id and the verifier that
 * makes the access token and handles 401/403/503.
 */
class BehaviorContext(
    val context: Context,
    val appId: String,
    val behaviorVerifier: BlockDataBehaviorVerifier,
)
