/*
 * Carries the plugin key and the block and app identity and version values for a ChannelTalk
 * connector; only the plugin key has a default.
 */
package com.zenrovel.cashblock.domain.model.connector.block.channeltalk

internal data class ChannelTalkProperty(
    val blockPluginKey: String = "YOUR_CHANNELTALK_PLUGIN_KEY",
    val blockAppId: String,
    val blockName: String,
    val blockUserId: String,
    val blockVersionCode: Int,
    val blockVersionName: String,
    val appName: String,
    val appVersionName: String
)
