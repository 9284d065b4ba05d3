package com.lanvatec.doyouad.manager

import android.content.Context
import android.content.SharedPreferences

/**
 * 앱 환경 데이터 관리자
 */
class AppPreferencesManager(context: Context) {

    /** 앱 환경 데이터 */
    private val prefs = context.getSharedPreferences(context.packageName + "_dyad_prefs", Context.MODE_PRIVATE)

    /**
     * 데이터 획득(String)
     * @param key key
     * @param defVal 기본 값
     */
    operator fun get(key: String, defVal: String) = prefs.getString(key, defVal).toString()

    /**
     * 데이터 획득(Int)
     * @param key key
     * @param defVal 기본 값
     */
    operator fun get(key: String, defVal: Int) = prefs.getInt(key, defVal)

    /**
     * 데이터 획득(Boolean)
     * @param key key
     * @param defVal 기본 값
     */
    operator fun get(key: String, defVal: Boolean) = prefs.getBoolean(key, defVal)

    /**
     * 데이터 획득(Float)
     * @param key key
     * @param defVal 기본 값
     */
    operator fun get(key: String, defVal: Float) = prefs.getFloat(key, defVal)

    /**
     * 데이터 획득(Long)
     * @param key key
     * @param defVal 기본 값
     */
    operator fun get(key: String, defVal: Long) = prefs.getLong(key, defVal)

    /**
     * 데이터 설정
     * @param key key
     * @param value 설정값
     */
    operator fun set(key: String, value: Any) {
        // Each write opens its own editor and commits with apply(), so the change is visible to
        // later reads at once while the disk write happens later; only String, Int, Boolean, Float
        // and Long are stored, and any other type throws.
        when (value) {
            is String -> prefs.edit().putString(key, value).apply()
            is Int -> prefs.edit().putInt(key, value).apply()
            is Boolean -> prefs.edit().putBoolean(key, value).apply()
            is Float -> prefs.edit().putFloat(key, value).apply()
            is Long -> prefs.edit().putLong(key, value).apply()
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
