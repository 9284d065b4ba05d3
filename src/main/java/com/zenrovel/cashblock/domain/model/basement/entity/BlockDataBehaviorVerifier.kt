/*
 * Subclasses supply the app id, secret, token and metadata, and the handlers for inspection,
 * forbidden and unauthorized outcomes; the base class turns the credentials into an access-token
 * string.
 */
package com.zenrovel.cashblock.domain.model.basement.entity

import android.util.Base64

abstract class BlockDataBehaviorVerifier {

    protected abstract fun getAppId(): String
    protected abstract fun getAppSecret(): String
    protected abstract fun getToken(): String
    abstract val metaData: String

    abstract fun actionInspection()

    abstract fun actionForbidden()
    abstract fun actionUnauthorized()

    /**
     * BEARER prefixes the token, BASIC Base64-encodes the UTF-8 text appId:secret without line
     * wrapping, and NONE gives an empty string.
     */
    fun createAccessToken(blockTokenType: BlockTokenType) = when (blockTokenType) {
        BlockTokenType.BEARER -> "bearer ${this.getToken()}"
        BlockTokenType.BASIC -> {
            val basicKey = "${this.getAppId()}:${this.getAppSecret()}"
            String.format("Basic %s", Base64.encodeToString(basicKey.toByteArray(charset("UTF-8")), Base64.NO_WRAP))
        }
        BlockTokenType.NONE -> ""
    }
}
