/*
 * Supplies the block's credentials, token, user id and meta data, plus clearing of the session.
 * isValid checks only the app id and secret, so it can be true with an empty token.
 */
package com.zenrovel.cashblock.domain.basement.block

interface IBlockConfig {
    val blockAppId: String
    val blockAppSecret: String
    val blockAccessToken: String
    val blockSdkUserId: String
    val blockMetaData: String

    fun clearBlockSession()

    /**
     * Valid once the app id and secret are set.
     */
    fun isValid(): Boolean = blockAppId.isNotEmpty() && blockAppSecret.isNotEmpty()
}
