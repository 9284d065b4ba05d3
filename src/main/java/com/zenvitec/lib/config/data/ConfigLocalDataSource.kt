/*
 * Stores each unit's Config as a JSON string in SharedPreferences, keyed by unitId, and reads it
 * back with Gson. getAllConfig and getValue both read through loadConfig, so they see the last
 * value written by updateConfig.
 */
package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.zenvitec.lib.config.domain.model.Config
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import javax.inject.Inject

class ConfigLocalDataSource
@Inject
constructor(
    private val preferences: SharedPreferences,
) : ConfigDataSource {

    override fun getAllConfig(unitId: String): Single<Config> {
        // Loading is deferred until subscription, so each subscriber reads the preferences at that
        // moment rather than when getAllConfig was called.
        return Single.create { emitter ->
            val data = loadConfig(unitId)
            emitter.onSuccess(data)
        }
    }

    override fun updateConfig(unitId: String, config: Config) {
        val json = Gson().toJson(config)
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a loadConfig right after this already sees the new JSON.
        preferences.edit().putString(unitId, json).apply()
    }

    override fun getValue(unitId: String, key: String): String? {
        val current = loadConfig(unitId)

        return current.getValue(key)
    }

    private fun loadConfig(unitId: String): Config {
        val json = preferences.getString(unitId, null)
        val type = object : TypeToken<Config>() {}.type

        // Missing or unparsable stored config falls back to an empty one
        return if (json != null) {
            try {
                Gson().fromJson<Config>(json, type)
            } catch (e: JsonParseException) {
                Config(HashMap())
            }
        } else {
            Config(HashMap())
        }
    }
}
