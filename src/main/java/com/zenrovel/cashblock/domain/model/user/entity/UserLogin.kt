/*
 * Bundles the SDK user id, age-verification state (NONE by default) and block token fields.
 */
package com.zenrovel.cashblock.domain.model.user.entity

import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

data class UserLogin(
    val sdkUserID: String = "",
    val ageVerifiedType: AgeVerifiedType = AgeVerifiedType.NONE,
    val blockAccessToken: String = "",
    val blockTokenType: BlockTokenType? = null,
    val blockUnitType: String = ""
)
