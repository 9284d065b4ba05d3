/*
 * Thin layer over ConfigRepository. update refreshes only when the repository reports that a
 * refresh is needed. The getters turn the stored string into a typed value and fall back to the
 * caller's default when the key is absent.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.model.Config

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class ConfigUseCase @Inject constructor(
    private val repository: ConfigRepository,
) {
    fun update(configParams: ConfigParams): Completable {
        // The check runs when update is called, not when the returned Completable is subscribed,
        // so a later subscriber acts on the earlier answer.
        return if (repository.isUpdateRequired(configParams)) {
            repository.update(configParams)
        } else {
            Completable.complete()
        }
    }

    fun fetchConfigs(unitId: String): Single<Config> {
        return repository.fetchConfigs(unitId)
    }

    fun isUpdateRequired(configParams: ConfigParams): Boolean {
        return repository.isUpdateRequired(configParams)
    }

    fun getString(unitId: String, key: String, defaultValue: String): String {
        val remoteValue = repository.getConfig(unitId, key)

        return remoteValue ?: defaultValue
    }

    fun getLong(unitId: String, key: String, defaultValue: Long): Long {
        return try {
            // For example, "42" gives 42, while "4.2" throws NumberFormatException, which is
            // logged and replaced by defaultValue.
            repository.getConfig(unitId, key)?.toLong() ?: defaultValue
        } catch (e: NumberFormatException) {
            BuzzLog.e("ConfigUseCase", "Failed to parse long", e)
            defaultValue
        }
    }

    fun getDouble(unitId: String, key: String, defaultValue: Double): Double {
        return try {
            repository.getConfig(unitId, key)?.toDouble() ?: defaultValue
        } catch (e: NumberFormatException) {
            BuzzLog.e("ConfigUseCase", "Failed to parse double", e)
            defaultValue
        }
    }

    fun getBoolean(unitId: String, key: String, defaultValue: Boolean): Boolean {
        val remoteValue = repository.getConfig(unitId, key)
        // toBoolean is true only for "true" in any letter case; a present value such as "1" or
        // "yes" gives false, not defaultValue.
        return remoteValue?.toBoolean() ?: defaultValue
    }
}
