/*
 * Builds an Authorization header value from credentials that subclasses supply, using the scheme
 * chosen by BlockTokenType.
 */
package com.zenrovel.cashblock.data.model.basement

import android.util.Base64
import java.nio.charset.Charset

internal abstract class BlockTokenVerifier {
    protected abstract val appId: String
    protected abstract val appSecret: String
    protected abstract val token: String

    fun createAccessToken(blockTokenType: BlockTokenType): String {
        return when (blockTokenType) {
            BlockTokenType.BASIC -> {
                val credentials = "$appId:$appSecret"
                // NO_WRAP keeps the Base64 on one line, so "a:b" becomes "YTpi" with no trailing
                // newline.
                val encodedBytes = Base64.encodeToString(credentials.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
                String.format("Basic %s", encodedBytes)
            }
            // The bearer form puts the stored token in unencoded, after a lowercase scheme word.
            BlockTokenType.BEARER -> "bearer $token"
        }
    }
}
