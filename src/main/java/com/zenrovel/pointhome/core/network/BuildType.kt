/*
 * Pairs each build setting with its string key; only the environment host key is defined.
 */
package com.zenrovel.pointhome.core.network

enum class BuildType(val value: String) {
    CONFIG_ENVIRONMENT("zenrovel.config.host")
}
