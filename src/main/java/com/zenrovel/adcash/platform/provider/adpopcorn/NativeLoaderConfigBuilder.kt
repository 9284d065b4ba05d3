/*
 * Collects one NativeConfig per network type; a repeated config call replaces the earlier one, and
 * build returns a copy.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn

class NativeLoaderConfigBuilder {

    private val configs = mutableMapOf<NativeNetworkType, NativeConfig>()

    fun config(type: NativeNetworkType, config: NativeConfig) {
        configs[type] = config
    }

    fun build(): Map<NativeNetworkType, NativeConfig> = configs.toMap()
}
