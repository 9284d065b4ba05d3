/*
 * Caches the block setting entity and its setting and SDK versions in memory, loaded once from
 * RemoteDataStore at construction. needUpdate compares only the versions, so after update stores a
 * new entity, updateVersion must also be called before needUpdate reports false. update writes the
 * JSON first and replaces the cache only if the write did not throw.
 */
package com.zenrovel.cashblock.business.data.usecase.block.remote

import android.content.Context

import com.zenrovel.cashblock.business.data.store.remote.RemoteDataStore
import com.zenrovel.cashblock.domain.model.remote.entity.BlockSettingEntity
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder
import com.google.gson.Gson

internal class BlockRemoteSetting private constructor(
    private val context: Context
) {
    companion object : SingletonContextHolder<BlockRemoteSetting>(::BlockRemoteSetting)

    private val remote: RemoteDataStore by lazy { RemoteDataStore.instance(context) }

    private var _blockRemoteSetting: BlockSettingEntity? = null
    private var _version: Long
    private var _sdkVersion: Int

    init {
        _version = remote.getVersion()
        _sdkVersion = remote.getSdkVersion()

        // Malformed stored JSON falls back to a default entity instead of failing construction.
        runCatching {
            _blockRemoteSetting = Gson().fromJson(remote.getBlockSettings(), BlockSettingEntity::class.java)
        }.onFailure {
            _blockRemoteSetting = BlockSettingEntity()
        }
    }

    fun getBlockRemoteSetting(): BlockSettingEntity {
        // Gson can return null for the stored text; the default built here is not kept, so each
        // call creates a new one.
        return _blockRemoteSetting ?: BlockSettingEntity()
    }

    fun getSdkVersion(): Int {
        return _sdkVersion
    }

    fun getVersion(): Long {
        return _version
    }

    /**
     * A stored version of 0 always needs an update. Stored 7 against 8 needs one. Stored 7 against
     * 7 needs one only when the stored SDK version differs.
     */
    fun needUpdate(version: Long): Boolean {
        return when {
            _version == 0L -> true
            _version != version -> true
            // version code of this SDK build
            _sdkVersion != 230920 -> true
            else -> false
        }
    }

    fun update(blockSetting: BlockSettingEntity): Boolean {
        val result = runCatching {
            remote.update(
                blockSetting = Gson().toJson(blockSetting)
            )
        }
        if (result.isSuccess) {
            _blockRemoteSetting = blockSetting
        }
        return result.isSuccess
    }

    fun updateVersion(remoteVersion: Long? = null, sdkVersion: Int? = null) {
        remoteVersion?.let {
            _version = it
            remote.update(settingVersion = _version)
        }
        sdkVersion?.let {
            _sdkVersion = sdkVersion
            remote.update(sdkVersion = _sdkVersion)
        }
    }
}
