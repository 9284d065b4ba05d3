/*
 * Keeps the remote block setting JSON, its setting version and the SDK version in a private
 * SharedPreferences file. Reads fall back to defaults, and all writes go through update, where a
 * null argument leaves that value unchanged.
 */
package com.zenrovel.cashblock.business.data.store.remote

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

internal class RemoteDataStore private constructor(
    private val context: Context
) {
    companion object : SingletonContextHolder<RemoteDataStore>(::RemoteDataStore)

    private val preferenceName = "cash-block:preference:remote-setting"

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }

    private val VERSION = "version"
    private val SDK_VERSION = "sdk:version"
    private val BLOCK_SETTING = "block:setting"

    private fun setBlockSettings(value: String) {
        sharedPreferences.edit { putString(BLOCK_SETTING, value) }
    }

    private fun setSdkVersion(value: Int) {
        sharedPreferences.edit { putInt(SDK_VERSION, value) }
    }

    private fun setVersion(value: Long) {
        sharedPreferences.edit { putLong(VERSION, value) }
    }

    fun getBlockSettings(): String {
        // Returns "{}" when nothing is stored, so a caller that parses it always gets a JSON
        // object.
        return sharedPreferences.getString(BLOCK_SETTING, "{}") ?: "{}"
    }

    fun getSdkVersion(): Int {
        return sharedPreferences.getInt(SDK_VERSION, 0)
    }

    fun getVersion(): Long {
        // Zero means no setting version was ever stored, and BlockRemoteSetting.needUpdate treats
        // that as needing a fetch.
        return sharedPreferences.getLong(VERSION, 0)
    }

    /**
     * Each non-null argument is written in its own edit; for example, update(sdkVersion = 5)
     * touches only the SDK version key.
     */
    fun update(
        sdkVersion: Int? = null,
        settingVersion: Long? = null,
        blockSetting: String? = null
    ) {
        sdkVersion?.let { setSdkVersion(it) }
        settingVersion?.let { setVersion(it) }
        blockSetting?.let { setBlockSettings(it) }
    }
}
