/*
 * Adapts Universal Image Loader to the ImageLoaderAdapter interface. create() initialises the
 * library's process-wide singleton once from a default Config, then wraps that singleton and the
 * Config in a UilAdapter. createLoaderConfiguration builds the singleton's setup by turning the
 * cache flags, bitmap config, priority and timeouts into library options. It gets its disk cache
 * from createDiskCache, which tries three locations in turn.
 */
package com.zenvitec.imageloader.adapter.uil

import android.content.Context

import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.ImageLoaderAdapterFactory
import com.zenvitec.imageloader.imageLoaderConfig
import com.zenvitec.lib.BuzzLog
import com.nostra13.universalimageloader.cache.disc.DiskCache
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.zenvitec.universalimageloader.universalimageloader.utils.StorageUtils

import java.io.IOException

internal class UilAdapterFactory(private val context: Context) : ImageLoaderAdapterFactory {
    companion object {
        private const val TAG = "com.zenvitec.imageloader.adapter.uil.UilAdapterFactory"
    }

    override fun create(): ImageLoaderAdapter {
        // Built with an empty block, so it holds only the defaults that imageLoaderConfig
        // supplies.
        val config = imageLoaderConfig { }
        // The singleton is initialised only once per process, so later calls skip init and keep
        // the first configuration, while the returned adapter still receives the newly built
        // config.
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(createLoaderConfiguration(config))
        }

        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().let {
            create(it, config)
        }
    }

    @Deprecated(
        message = "Use Default create()",
        replaceWith = ReplaceWith("create()")
    )
    /**
     * Ignores its argument and delegates to create(), so the adapter always gets the default
     * config.
     */
    override fun create(config: Config): ImageLoaderAdapter {
        return create()
    }

    fun create(uilImageLoader: com.nostra13.universalimageloader.core.ImageLoader, config: Config): ImageLoaderAdapter {
        return UilAdapter(uilImageLoader, config)
    }

    private fun createLoaderConfiguration(config: Config): ImageLoaderConfiguration {
        val configurationBuilder = ImageLoaderConfiguration.Builder(context)
        val imageOptionsBuilder = DisplayImageOptions.Builder()

        imageOptionsBuilder.cacheInMemory(config.cacheConfig.isMemoryCached)
            .cacheOnDisk(config.cacheConfig.isDiskCached)
            .bitmapConfig(config.bitmapConfig)

        configurationBuilder.defaultDisplayImageOptions(imageOptionsBuilder.build())
            .diskCache(createDiskCache(config))

        // Maps the priority to Java thread priorities: LOW gives 1, MEDIUM 5 and HIGH 10.
        configurationBuilder.threadPriority(
            when (config.priority) {
                ImageLoader.Priority.LOW -> Thread.MIN_PRIORITY
                ImageLoader.Priority.MEDIUM -> Thread.NORM_PRIORITY
                ImageLoader.Priority.HIGH -> Thread.MAX_PRIORITY
            }
        )

        // The timeout limits are narrowed to Int because BaseImageDownloader takes its connect and
        // read timeouts as int values.
        configurationBuilder.imageDownloader(BaseImageDownloader(context,
            config.timeoutConfig.connectTimeoutLimit.toInt(), config.timeoutConfig.readTimeoutLimit.toInt()))
        return configurationBuilder.build()
    }

    /**
     * First tries an LRU cache capped at maxCacheSize in the individual cache directory, then the
     * same cache in the reserve directory, and finally an unlimited cache with no reserve
     * directory in the default cache directory. An IOException from either LRU attempt is logged
     * and leaves diskCache null, which moves on to the next step, so the returned cache is never
     * null.
     */
    private fun createDiskCache(config: Config): DiskCache {
        var diskCache: DiskCache? = null
        try {
            val individualCacheDir = StorageUtils.getIndividualCacheDirectory(context, config.cacheConfig.cacheDirectoryName)
            diskCache = LruDiskCache(individualCacheDir, DefaultConfigurationFactory.createFileNameGenerator(), config.cacheConfig.maxCacheSize)
        } catch (e: IOException) {
            BuzzLog.e(TAG, e)
        }

        if (diskCache == null) {
            try {
                val cacheDir = StorageUtils.getReserveDiskCacheDirectory(context, config.cacheConfig.cacheDirectoryName)
                diskCache = LruDiskCache(cacheDir, DefaultConfigurationFactory.createFileNameGenerator(), config.cacheConfig.maxCacheSize)
            } catch (e: IOException) {
                BuzzLog.e(TAG, e)
            }

        }

        if (diskCache == null) {
            val defaultCacheDir = StorageUtils.getCacheDirectory(context)
            diskCache = UnlimitedDiskCache(defaultCacheDir, null, DefaultConfigurationFactory.createFileNameGenerator())
        }

        return diskCache
    }

}
