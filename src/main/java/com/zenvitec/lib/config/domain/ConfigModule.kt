/*
 * Dagger module that is built with a Context and ConfigParams and supplies the config feature's
 * objects. These are an API client aimed at the base server URL with default headers, a private
 * SharedPreferences file, a ConfigRequest copied from the params, a mapper and a scheduler. Its
 * nested abstract module binds the repository and source interfaces to their implementations. The
 * two ConfigDataSource bindings differ only by their @Named qualifiers. None of the provide
 * methods carries a scope annotation, so Dagger calls them again for each injection and builds,
 * for example, a new API client every time.
 */
package com.zenvitec.lib.config.domain

import android.content.Context
import android.content.SharedPreferences

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.data.ConfigDataSource
import com.zenvitec.lib.config.data.ConfigLocalDataSource
import com.zenvitec.lib.config.data.ConfigMapper
import com.zenvitec.lib.config.data.ConfigMetadataMemorySource
import com.zenvitec.lib.config.data.ConfigMetadataSource
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.zenvitec.lib.config.data.ConfigRepositoryImpl
import com.zenvitec.lib.config.domain.model.ConfigRequest
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.header.HeaderBuilder

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import javax.inject.Named

@Module(includes = [ConfigModule.ConfigBindingModule::class])
class ConfigModule(
    private val context: Context,
    private val configParams: ConfigParams,
) {

    @Provides
    fun provideConfigServiceApi(): ConfigServiceApi {
        // Headers are read from provideHeader only while this client is built, and each pair is
        // added as a default header sent with its requests.
        return ConfigServiceApi().apply {
            apiClient.basePath = ServerUrlSettings.get(ServerDomain.BASE).url
            provideHeader().forEach { (key, value) -> apiClient.addDefaultHeader(key, value) }
        }
    }

    @Named("mainScheduler")
    @Provides
    fun provideMainScheduler(): Scheduler {
        return Schedulers.io()
    }

    @Provides
    fun provideSharedPrefs(): SharedPreferences {
        // Every SharedPreferences injected through this module opens the same private file named
        // by REMOTE_CONFIG_PREFERENCE_NAME.
        return context.getSharedPreferences(REMOTE_CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    @Provides
    fun provideConfigRequest(): ConfigRequest {
        val appId = configParams.appId

        // Only five fields come from ConfigParams; the rest keep the ConfigRequest defaults, so
        // osName is "Android" and accountId, osVersion, carrier, manufacturer and appVersion stay
        // null.
        return ConfigRequest(
            appId = appId,
            unitId = configParams.unitId,
            ifa = configParams.ifa,
            sdkVersion = configParams.sdkVersion,
            sdkName = configParams.sdkName,
        )
    }

    @Provides
    fun provideMapper(): ConfigMapper {
        return ConfigMapper()
    }

    /**
     * A null sdkName or sdkVersion is replaced by a fixed string. A non-null authToken selects the
     * header set built with that token; otherwise the default header set is used.
     */
    private fun provideHeader(): Map<String, String> {
        val sdkName = configParams.sdkName ?: "buzz-config"
        val appId = configParams.appId
        val sdkVersion = configParams.sdkVersion ?: "2.38.0"
        val sdkVersionCode = configParams.sdkVersionCode
        val headerBuilder = HeaderBuilder(appId, sdkName, sdkVersion, sdkVersionCode)
        return configParams.authToken?.let {
            headerBuilder.buildHeadersWithAuthToken(context, it)
        } ?: headerBuilder.buildDefaultHeaders(context)
    }

    @Module
    abstract class ConfigBindingModule {
        @Binds
        abstract fun bindConfigRepository(configRepositoryImpl: ConfigRepositoryImpl): ConfigRepository

        @Binds
        abstract fun bindConfigMetadataSource(configMetadataMemorySource: ConfigMetadataMemorySource): ConfigMetadataSource

        @Named("remote_datasource")
        @Binds
        abstract fun bindConfigRemoteDataSource(configRemoteDataSource: ConfigRemoteDataSource): ConfigDataSource

        @Named("local_datasource")
        @Binds
        abstract fun bindConfigLocalDataSource(configLocalDataSource: ConfigLocalDataSource): ConfigDataSource
    }

    companion object {
        private const val REMOTE_CONFIG_PREFERENCE_NAME = "configPrefs-v2"
    }
}
