/*
 * Names the manifest meta-data keys for the block's app id, secret and two config values, each
 * exposed as value for lookup.
 */
package com.zenrovel.cashblock.domain.basement.block

/**
 * Manifest meta-data keys of the host app.
 */
enum class BlockConfigType(val value: String) {
    APP_ID(value = "cashblock_app_id"),
    APP_SECRET(value = "cashblock_app_secret"),
    CONFIG_MAINTENANCE(value = "cashblock_config_maintenance"),
    CONFIG_DEVELOPER(value = "cashblock_config_developer"),
}
