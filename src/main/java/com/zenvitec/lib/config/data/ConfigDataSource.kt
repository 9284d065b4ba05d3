/*
 * A per-unit config source that fetches a whole config asynchronously, replaces it, or reads one
 * key synchronously.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Single

interface ConfigDataSource {
    fun getAllConfig(unitId: String): Single<Config>
    fun updateConfig(unitId: String, config: Config)
    fun getValue(unitId: String, key: String): String?
}
