/*
 * Declares one callback that receives a landing request along with a lambda the implementation may
 * run as a fallback.
 */
package com.zenrovel.cashblock.domain.basement.block

import android.app.Activity

/**
 * ### 랜딩 전달 리스너
 */
interface IBlockLandingListener {
    /**
     * Implementations inherit these defaults and cannot restate them, so callers may omit
     * ownerActivityClose and landingValue.
     */
    fun onLanding(
        blockServiceType: BlockServiceType,
        ownerActivity: Activity,
        ownerActivityClose: Boolean = false,
        landingType: BlockLandingType,
        landingValue: String? = null,
        fallback: () -> Unit
    )
}
