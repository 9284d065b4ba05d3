/*
 * Coordinates the remote and local data sources with stored metadata. update fetches remotely,
 * caches the result locally and then records fresh metadata. getConfig reads only the local cache,
 * and fetchConfigs bypasses it.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.ConfigRepository
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class ConfigRepositoryImpl @Inject constructor(
    @Named("remote_datasource")
    private val configRemoteDataSource: ConfigDataSource,
    @Named("local_datasource")
    private val configLocalDataSource: ConfigDataSource,
    private val configMetadataSource: ConfigMetadataSource,
) : ConfigRepository {

    override fun update(configParams: ConfigParams): Completable {
        val unitId = configParams.unitId

        return configRemoteDataSource
            .getAllConfig(unitId)
            .doOnSuccess { data -> configLocalDataSource.updateConfig(unitId, data) }
            .doOnSuccess { configMetadataSource.setConfigMetadata(configParams, ConfigMetadata()) }
            .ignoreElement()
    }

    override fun isUpdateRequired(configParams: ConfigParams): Boolean {
        val metadata = configMetadataSource.getConfigMetadata(configParams)
        // No stored metadata means no update has been recorded for these params, so an update is
        // required.
        return metadata == null || metadata.isOutdated()
    }

    override fun getConfig(unitId: String, key: String): String? {
        return configLocalDataSource.getValue(unitId, key)
    }

    override fun fetchConfigs(unitId: String): Single<Config> {
        // This result is not written to the local source or the metadata.
        return configRemoteDataSource.getAllConfig(unitId)
    }

    companion object {
        const val TAG = "ConfigRepositoryImpl"
    }
}
