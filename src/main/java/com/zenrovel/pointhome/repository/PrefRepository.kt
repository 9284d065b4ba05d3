/*
 * Keeps everything in one private preferences file and separates entries by key prefix:
 * "<appId>.<name>" for accounts and "web.<name>" for page storage. Each access reads or writes the
 * file directly with no cache, and writes use apply.
 */
package com.zenrovel.pointhome.repository

import android.content.Context
import android.content.SharedPreferences
import com.zenrovel.pointhome.PointHomeSDK

/**
 * The SDK's stored values: the signed-in account of each app ID and the page's web storage.
 */
internal object PrefRepository {
    /**
     * Looked up on every access, so PointHomeSDK.appContext must be set before first use.
     */
    private val preferences: SharedPreferences
        get() = PointHomeSDK.appContext.getSharedPreferences("pointhome", Context.MODE_PRIVATE)

    /** Every key is prefixed with the app ID, so each app ID keeps its own account. */
    class Account(private val appId: String) {
        // An unset value reads as "" or false, the same as a cleared one.
        var userId: String
            get() = preferences.getString(key("userId"), "").orEmpty()
            set(value) = preferences.edit().putString(key("userId"), value).apply()
        var accessToken: String
            get() = preferences.getString(key("accessToken"), "").orEmpty()
            set(value) = preferences.edit().putString(key("accessToken"), value).apply()
        var userKey: String
            get() = preferences.getString(key("userKey"), "").orEmpty()
            set(value) = preferences.edit().putString(key("userKey"), value).apply()
        var guestWhether: Boolean
            get() = preferences.getBoolean(key("guestWhether"), false)
            set(value) = preferences.edit().putBoolean(key("guestWhether"), value).apply()
        var refreshWhether: Boolean
            get() = preferences.getBoolean(key("refreshWhether"), false)
            set(value) = preferences.edit().putBoolean(key("refreshWhether"), value).apply()

        // Removes only this app ID's five keys in one edit, e.g. for "A1" the keys "A1.userId"
        // through "A1.refreshWhether"; other accounts and web storage stay.
        fun clear() {
            preferences.edit().apply {
                KEYS.forEach { remove(key(it)) }
            }.apply()
        }

        private fun key(name: String) = "$appId.$name"

        private companion object {
            val KEYS = listOf("userId", "accessToken", "userKey", "guestWhether", "refreshWhether")
        }
    }

    object Web {
        private fun key(name: String) = "web.$name"

        fun clear(key: String) = preferences.edit().remove(key(key)).apply()

        /**
         * Unlike the Account values, a missing entry gives null rather than "".
         */
        fun loadWebStorage(key: String): String? = preferences.getString(key(key), null)

        fun saveWebStorage(key: String, value: String) = preferences.edit().putString(key(key), value).apply()
    }
}
