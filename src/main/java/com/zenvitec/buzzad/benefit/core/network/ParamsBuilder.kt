/*
 * Gathers parameters in an ordered map that allows null values. Callers add keys with explicit
 * values or with the key alone to take a device value, plus profile, category and query key
 * entries. Calling compact and then build gives the final form fields.
 */
package com.zenvitec.buzzad.benefit.core.network

import android.content.Context
import android.os.Build
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import java.util.Locale
import java.util.TimeZone

/**
 * Request parameters for the SDK's servers. A key added without a value is filled in from the
 * device and the app; [compact] drops the keys left without a value.
 */
class ParamsBuilder(private val context: Context) {
    enum class Key(val param: String) {
        Anonymous("anonymous"),
        OsVersion("os_version"),
        UserAgent("user_agent"),
        AppId("app_id"),
        UnitId("unit_id"),
        SdkVersion("sdk_version"),
        AppVersionCode("app_version_code"),
        AppVersionName("app_version_name"),
        Locale("locale"),
        TimeZone("timezone"),
        DeviceName("device_name"),
        PlaceType("place_type"),
        Types("types"),
        Size("size"),
        Refresh("refresh"),
    }

    private val params = LinkedHashMap<String, String?>()

    /**
     * Only OsVersion, UserAgent, the two app version keys, Locale, TimeZone and DeviceName have
     * device values; any other key added this way, such as AppId, stores null.
     */
    fun add(key: Key): ParamsBuilder = add(key, deviceValue(key))

    fun add(key: Key, value: String?): ParamsBuilder = apply { params[key.param] = value }

    fun categories(categories: String?): ParamsBuilder = apply { params["categories"] = categories }

    fun userProfile(userProfile: UserProfile?): ParamsBuilder = apply {
        params["user_id"] = userProfile?.userId
        params["gender"] = userProfile?.gender
        // Non-positive years count as absent: 1990 gives "1990", while the builder default of 0
        // gives null.
        params["birth_year"] = userProfile?.birthYear?.takeIf { it > 0 }?.toString()
    }

    fun queryKey(queryKey: String?): ParamsBuilder = apply { params["query_key"] = queryKey }

    /**
     * Drops entries whose value is null or empty; removing through the values view also removes
     * their keys.
     */
    fun compact(): ParamsBuilder = apply { params.values.removeAll { it.isNullOrEmpty() } }

    /**
     * If compact was skipped, any remaining null is sent as an empty string.
     */
    fun build(): Map<String, String> = params.mapValues { it.value.orEmpty() }

    @Suppress("DEPRECATION")
    private fun deviceValue(key: Key): String? {
        // Looked up on every call, even for keys that need no package info; a failed lookup only
        // makes the version values null.
        val packageInfo = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
        return when (key) {
            Key.OsVersion -> Build.VERSION.RELEASE
            Key.UserAgent -> System.getProperty("http.agent")
            Key.AppVersionCode -> packageInfo?.versionCode?.toString()
            Key.AppVersionName -> packageInfo?.versionName
            Key.Locale -> Locale.getDefault().toString()
            Key.TimeZone -> TimeZone.getDefault().id
            Key.DeviceName -> Build.MODEL
            else -> null
        }
    }
}
