/*
 * Every file is opened in private mode, so only this app can read it. setValue picks the typed put
 * by the value's runtime type.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.content.SharedPreferences

/**
 * Named preference files of the SDK's screens.
 */
object PreferenceHelper {
    @JvmStatic
    fun getPrefs(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun setValue(prefs: SharedPreferences, key: String, value: Any) {
        val editor = prefs.edit()
        // For example, a Double 1.5 falls through to the last branch and is saved as the string
        // 1.5, to be read back with getString.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
