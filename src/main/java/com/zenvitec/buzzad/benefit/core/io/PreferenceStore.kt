/*
 * Reads parse the stored string with Gson into the requested class; writes serialize the value
 * with Gson and commit it synchronously.
 */
package com.zenvitec.buzzad.benefit.core.io

import android.content.Context
import com.google.gson.Gson

/**
 * A [DataStore] on the app's shared preferences, one file per app id; values are kept as JSON.
 */
class PreferenceStore(context: Context, appId: String) : DataStore {
    private val preferences = context.getSharedPreferences("com.zenvitec.buzzad.benefit.store.$appId", Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun <T> get(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { runCatching { gson.fromJson(it, type) }.getOrNull() }

    override fun set(key: String, value: Any): Boolean =
        preferences.edit().putString(key, gson.toJson(value)).commit()
}
