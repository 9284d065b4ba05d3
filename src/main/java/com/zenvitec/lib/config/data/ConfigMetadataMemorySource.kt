/*
 * Keeps ConfigMetadata for each ConfigParams in a companion ConcurrentHashMap, so separately
 * constructed instances read and write the same entries. Nothing outlives the process.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams
import javax.inject.Inject

/**
 * Metadata held in process memory, shared by every RemoteConfig of the process.
 */
class ConfigMetadataMemorySource @Inject constructor() : ConfigMetadataSource {
    /**
     * Returns null when nothing was set for these params.
     */
    override fun getConfigMetadata(configParams: ConfigParams): ConfigMetadata? = metadata[configParams]

    override fun setConfigMetadata(configParams: ConfigParams, configMetadata: ConfigMetadata) {
        metadata[configParams] = configMetadata
    }

    companion object {
        /**
         * Lookups depend on ConfigParams equality and hashing. A later set replaces the earlier
         * entry.
         */
        private val metadata = java.util.concurrent.ConcurrentHashMap<ConfigParams, ConfigMetadata>()
    }
}
