/*
 * Holds image loader settings; imageLoaderConfig runs a block on a ConfigBuilder and builds the
 * grouped Config from its fields.
 */
package com.zenvitec.imageloader

import android.graphics.Bitmap

/**
 * Settings of an image loader: caching, bitmap format, thread priority and network timeouts.
 */
class Config(
    val cacheConfig: CacheConfig,
    val bitmapConfig: Bitmap.Config,
    val priority: ImageLoader.Priority,
    val timeoutConfig: TimeoutConfig,
) {
    class CacheConfig(
        val isMemoryCached: Boolean,
        val isDiskCached: Boolean,
        val cacheDirectoryName: String,
        val maxCacheSize: Long,
    )

    class TimeoutConfig(val connectTimeoutLimit: Long, val readTimeoutLimit: Long)
}

/**
 * Builder behind imageLoaderConfig; every field starts at its default.
 */
class ConfigBuilder {
    var isMemoryCached = true
    var isDiskCached = true
    var cacheDirectoryName = "zenvitec-images"
    /**
     * 50 MiB, that is 52,428,800.
     */
    var maxCacheSize = 50L * 1024 * 1024
    var bitmapConfig = Bitmap.Config.ARGB_8888
    var priority = ImageLoader.Priority.MEDIUM
    var connectTimeoutLimit = 5_000L
    var readTimeoutLimit = 20_000L

    /**
     * Each call builds a new Config, so later builder changes do not alter one already built.
     */
    fun build() = Config(
        Config.CacheConfig(isMemoryCached, isDiskCached, cacheDirectoryName, maxCacheSize),
        bitmapConfig,
        priority,
        Config.TimeoutConfig(connectTimeoutLimit, readTimeoutLimit),
    )
}

/**
 * Example: imageLoaderConfig { isDiskCached = false } keeps every other default, such as MEDIUM
 * priority and the 5_000 connect limit.
 */
fun imageLoaderConfig(block: ConfigBuilder.() -> Unit): Config = ConfigBuilder().apply(block).build()
