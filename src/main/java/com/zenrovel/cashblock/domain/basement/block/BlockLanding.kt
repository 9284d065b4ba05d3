/*
 * Bundles one landing request, carrying the same fields that IBlockLandingListener.onLanding takes
 * except the fallback.
 */
package com.zenrovel.cashblock.domain.basement.block

import android.app.Activity

data class BlockLanding(
    val ownerActivity: Activity,
    val ownerActivityClose: Boolean = false,
    val blockServiceType: BlockServiceType,
    val landingType: BlockLandingType,
    val landingValue: String? = null
)
