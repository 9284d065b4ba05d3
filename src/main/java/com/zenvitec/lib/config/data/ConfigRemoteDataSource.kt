/*
 * Fetches a unit's Config from the remote config service. The injected constructor wraps the
 * request in a ConcurrentOneWorker, so overlapping getAllConfig calls share one network call. The
 * primary constructor takes the scheduler and worker directly. Results are delivered on the
 * scheduler given at construction.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.data.worker.ConcurrentOneWorker
import com.zenvitec.lib.config.data.worker.DefaultWorker
import com.zenvitec.lib.config.domain.model.Config
import com.zenvitec.lib.config.domain.model.ConfigRequest
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class ConfigRemoteDataSource(
    private val scheduler: Scheduler,
    private val worker: DefaultWorker<Config>
) : ConfigDataSource {

    @Inject
    constructor(
        configServiceApi: ConfigServiceApi,
        @Named("mainScheduler") scheduler: Scheduler,
        configRequest: ConfigRequest,
        mapper: ConfigMapper
    ) : this(
        scheduler = scheduler,
        worker = ConcurrentOneWorker {
            // The request uses the injected ConfigRequest's appId, unitId and ifa. The returned
            // configs are converted into a Config by the mapper.
            BuzzLog.d(TAG, "Fetch config from remote: appId=${configRequest.appId}, unitId=${configRequest.unitId}")
            val configs = configServiceApi.listConfigs(
                configRequest.appId,
                configRequest.unitId,
                configRequest.ifa
            ).configs
            mapper.transform(configs)
        }
    )

    override fun getAllConfig(unitId: String): Single<Config> {
        // The worker does its work on its own single-thread scheduler. observeOn moves the
        // emission to the injected scheduler for downstream code.
        return worker.run()
            .observeOn(scheduler)
    }

    override fun updateConfig(unitId: String, config: Config) {
        throw RuntimeException("Update config for remote data source is not implemented.")
    }

    override fun getValue(unitId: String, key: String): String? {
        throw RuntimeException("Get config value for key for remote data source is not implemented.")
    }

    companion object {
        private const val TAG = "ConfigRemoteDataSource"
    }
}
