/*
 * Stores when each ConfigParams' config was last stored. get may return null.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams

interface ConfigMetadataSource {
    fun getConfigMetadata(configParams: ConfigParams): ConfigMetadata?
    fun setConfigMetadata(configParams: ConfigParams, configMetadata: ConfigMetadata)
}
