/*
 * Builds a config repository from the module's providers and hands it, wrapped in a ConfigUseCase,
 * to a RemoteConfig. A Builder must receive the module before build.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.RemoteConfig
import com.zenvitec.lib.config.data.ConfigLocalDataSource
import com.zenvitec.lib.config.data.ConfigMetadataMemorySource
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.zenvitec.lib.config.data.ConfigRepositoryImpl

/**
 * Hand-written form of the component Dagger would generate for [ConfigComponent]: nothing is
 * scoped, each injection builds its own graph from the module.
 */
class DaggerConfigComponent private constructor(private val configModule: ConfigModule) : ConfigComponent {

    /**
     * Every call creates new remote, local and metadata sources. Metadata is still shared, because
     * it lives in ConfigMetadataMemorySource's companion map.
     */
    private fun configRepository(): ConfigRepository = ConfigRepositoryImpl(
        ConfigRemoteDataSource(
            configModule.provideConfigServiceApi(),
            configModule.provideMainScheduler(),
            configModule.provideConfigRequest(),
            configModule.provideMapper()
        ),
        ConfigLocalDataSource(configModule.provideSharedPrefs()),
        ConfigMetadataMemorySource()
    )

    override fun inject(remoteConfig: RemoteConfig) {
        // Replaces any use case the RemoteConfig already had, each time inject is called.
        remoteConfig.useCase = ConfigUseCase(configRepository())
    }

    class Builder internal constructor() {
        private var configModule: ConfigModule? = null

        fun configModule(configModule: ConfigModule): Builder = apply {
            // Dagger's checkNotNull throws NullPointerException when a Java caller passes null.
            this.configModule = dagger.internal.Preconditions.checkNotNull(configModule)
        }

        fun build(): ConfigComponent {
            // Calling build without configModule throws IllegalStateException naming the module
            // class.
            val module = configModule ?: throw IllegalStateException(ConfigModule::class.java.canonicalName + " must be set")
            return DaggerConfigComponent(module)
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
