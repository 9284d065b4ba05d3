package com.zenvitec.lib.config

import android.content.Context

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.domain.ConfigModule
import com.zenvitec.lib.config.domain.ConfigUseCase
import com.zenvitec.lib.config.domain.DaggerConfigComponent
import com.zenvitec.lib.config.domain.model.Config

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

/**
 * Access point of Remote Config Data ([Config]).
 *
 * ```
 * RemoteConfig(context, configParams).fetchConfigs()
 * ```
 *
 * If new [Config] data is needed, [update] Remote Config data.
 *
 * @see [ConfigParams]
 */
class RemoteConfig(context: Context, private val configParams: ConfigParams) {

    @Inject
    internal lateinit var useCase: ConfigUseCase

    private val unitId: String
        get() = configParams.unitId

    /**
     * Injection runs in the constructor, so useCase is ready before any method call. The
     * application context is passed so the component does not hold an Activity.
     */
    init {
        DaggerConfigComponent.builder()
            .configModule(ConfigModule(context.applicationContext, configParams))
            .build()
            .inject(this)
    }

    /**
     * Update Remote Config data.
     */
    fun update(): Completable {
        // Errors are logged and still passed downstream; nothing runs until the caller subscribes.
        return useCase.update(configParams)
            .doOnComplete {
                BuzzLog.i("RemoteConfig", "update remote config successfully")
            }.doOnError { e ->
                BuzzLog.e("RemoteConfig", "error", e)
            }
    }

    /**
     * Get [Config] data of the configured unit.
     */
    fun fetchConfigs(): Single<Config> {
        // Every lookup uses the unit from configParams, which is "0" when the params came from a
        // Builder with no unitId.
        return useCase.fetchConfigs(unitId)
    }

    /**
     * Returns `true` if current Remote Config needs to be updated.
     */
    fun isUpdateRequired(): Boolean {
        return useCase.isUpdateRequired(configParams)
    }

    fun getString(key: String, defaultValue: String): String {
        return useCase.getString(unitId, key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return useCase.getLong(unitId, key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return useCase.getBoolean(unitId, key, defaultValue)
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        return useCase.getDouble(unitId, key, defaultValue)
    }

    /**
     * A fixed literal; it is separate from ConfigParams.sdkVersion, which describes the calling
     * SDK.
     */
    val sdkVersion: String
        get() = "2.38.0"

}
