/*
 * Keeps block configuration and the signed-in user's session in one private SharedPreferences
 * file. Each property reads its key with a fallback for a missing value, and each setter is
 * private, so writes go only through update. update applies each non-null argument as its own
 * asynchronous edit. sessionClear and sessionClearAsync remove the six session keys and keep the
 * app id, app secret and meta data; only sessionClear logs each removal and the values left
 * afterwards through Settings.pixel.
 */
package com.zenrovel.cashblock.business.data.store.block

import android.content.Context
import androidx.core.content.edit
import com.zenrovel.cashblock.business.data.store.block.Settings.pixel
import com.zenrovel.cashblock.domain.model.user.entity.AgeVerifiedType
import com.zenrovel.cashblock.domain.model.user.entity.UserGender
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

internal class BlockDataStore private constructor(private val context: Context) {

    private val sourceName
        get() = "BlockDataStore"

    /**
     * The constructor is private and is handed to SingletonContextHolder, so instances come only
     * through the companion.
     */
    companion object : SingletonContextHolder<BlockDataStore>(::BlockDataStore)

    private val preferenceName = "cash-block:preference:block-setting"
    /**
     * The preference file is not opened until a property is first read or written.
     */
    private val preference by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }

    private val BLOCK_APP_ID = "block-app-id"
    private val BLOCK_APP_SECRET = "block-app-secret"
    var blockAppId: String
        get() = preference.getString(BLOCK_APP_ID, "") ?: ""
        /**
         * The androidx edit defaults to commit = false, so the value is applied in memory at once
         * and written to disk in the background.
         */
        private set(value) = preference.edit {
            putString(BLOCK_APP_ID, value)
        }

    var blockAppSecret: String
        get() = preference.getString(BLOCK_APP_SECRET, "") ?: ""
        private set(value) = preference.edit {
            putString(BLOCK_APP_SECRET, value)
        }

    private val BLOCK_USER_ID = "block-user-id"
    var blockUserId: String
        get() = preference.getString(BLOCK_USER_ID, "") ?: ""
        private set(value) = preference.edit {
            putString(BLOCK_USER_ID, value)
        }
    private val BLOCK_USER_GENDER = "block-user-gender"
    var blockUserGender: UserGender
        get() = UserGender.from(preference.getString(BLOCK_USER_GENDER, "M") ?: "M")
        private set(value) = preference.edit {
            putString(BLOCK_USER_GENDER, value.value)
        }
    private val BLOCK_USER_BIRTH_YEAR = "block-user-birth-year"
    var blockUserBirthYear: Int
        get() = preference.getInt(BLOCK_USER_BIRTH_YEAR, 0)
        private set(value) = preference.edit {
            putInt(BLOCK_USER_BIRTH_YEAR, value)
        }
    private val BLOCK_SDK_USER_ID = "block-sdk-user-id"
    var blockSdkUserId: String
        get() = preference.getString(BLOCK_SDK_USER_ID, "") ?: ""
        private set(value) = preference.edit {
            putString(BLOCK_SDK_USER_ID, value)
        }
    private val BLOCK_USER_AGE_VERIFIED = "block-user-age-verified"
    var blockUserAgeVerifiedType: AgeVerifiedType
        get() = AgeVerifiedType.from(preference.getInt(BLOCK_USER_AGE_VERIFIED, -1))
        private set(value) = preference.edit {
            putInt(BLOCK_USER_AGE_VERIFIED, value.value)
        }
    private val BLOCK_ACCESS_TOKEN = "block-access-token"
    var blockAccessToken: String
        get() = preference.getString(BLOCK_ACCESS_TOKEN, "") ?: ""
        private set(value) = preference.edit {
            putString(BLOCK_ACCESS_TOKEN, value)
        }
    private val BLOCK_META_DATA = "block-meta-data"
    var blockMetaData: String
        get() = preference.getString(BLOCK_META_DATA, "") ?: ""
        private set(value) = preference.edit {
            putString(BLOCK_META_DATA, value)
        }

    /**
     * A null argument leaves its stored value as it is; for example, update(blockAccessToken =
     * "t") rewrites only the token key. Each non-null value is written as a separate edit, so the
     * writes are not applied together.
     */
    fun update(
        blockAppId: String? = null,
        blockAppSecret: String? = null,
        blockUserId: String? = null,
        blockUserGender: UserGender? = null,
        blockUserBirthYear: Int? = null,
        blockSdkUserId: String? = null,
        blockAccessToken: String? = null,
        blockUserAgeVerifiedType: AgeVerifiedType? = null,
        blockMetaData: String? = null,
    ) {
        blockAppId?.let {
            this.blockAppId = it
        }
        blockAppSecret?.let {
            this.blockAppSecret = it
        }
        blockUserId?.let {
            this.blockUserId = it
        }
        blockUserGender?.let {
            this.blockUserGender = it
        }
        blockUserBirthYear?.let {
            this.blockUserBirthYear = it
        }
        blockSdkUserId?.let {
            this.blockSdkUserId = it
        }
        blockAccessToken?.let {
            this.blockAccessToken = it
        }
        blockUserAgeVerifiedType?.let {
            this.blockUserAgeVerifiedType = it
        }
        blockMetaData?.let {
            this.blockMetaData = it
        }
    }

    fun sessionClear() {
        // Each key is removed in its own apply-style edit. An exception from any of them stops the
        // loop and is logged instead of thrown, which leaves the later keys in place.
        runCatching {
            arrayOf(
                BLOCK_USER_ID,
                BLOCK_USER_GENDER,
                BLOCK_USER_BIRTH_YEAR,
                BLOCK_SDK_USER_ID,
                BLOCK_ACCESS_TOKEN,
                BLOCK_USER_AGE_VERIFIED
            ).forEach { key ->
                preference.edit(commit = false) {
                    remove(key)
                    pixel.info(source = sourceName) { "sessionClear[$key] removed" }
                }
            }
        }.onFailure {
            pixel.error(throwable = it, source = sourceName) { "clear" }
        }
        // Reads the getters back after removal. Because apply updates memory at once, these show
        // the fallback values, and the token is shown only as empty or masked.
        pixel.info(source = sourceName) {
            """
            sessionClear check {
            |   blockUserId: $blockUserId,
            |   blockUserGender: $blockUserGender
            |   blockUserBirthYear: $blockUserBirthYear,
            |   blockSdkUserId: $blockSdkUserId,
            |   blockAccessToken: ${if (blockAccessToken.isEmpty()) "" else "****"},
            |   blockUserAgeVerifiedType: $blockUserAgeVerifiedType
            }
            """.trimIndent()
        }
    }

    /**
     * Removes the same keys as sessionClear, without logging each key.
     */
    fun sessionClearAsync(complete: () -> Unit = {}) {
        fun removeKeysAsync(vararg keys: String) {
            keys.forEach { key ->
                preference.edit(commit = false) {
                    remove(key)
                }
            }
        }
        val keysToRemove = arrayOf(
            BLOCK_USER_ID,
            BLOCK_USER_GENDER,
            BLOCK_USER_BIRTH_YEAR,
            BLOCK_SDK_USER_ID,
            BLOCK_ACCESS_TOKEN,
            BLOCK_USER_AGE_VERIFIED
        )
        try {
            removeKeysAsync(*keysToRemove)
        } catch (e: Exception) {
            pixel.error(throwable = e, source = sourceName) { "clear" }
            return
        } finally {
            // Runs in finally, so complete is called even after the catch logs the error and
            // returns.
            complete()
        }
    }
}
