/*
 * Keys of NativeLoaderConfigBuilder's map; only ADPOPCORN is defined.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn

/**
 * The networks a host native layout can be configured for.
 */
enum class NativeNetworkType {
    ADPOPCORN,
}
