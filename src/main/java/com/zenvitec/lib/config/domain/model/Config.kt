/*
 * A read-only lookup in which getValue returns null for a missing key.
 */
package com.zenvitec.lib.config.domain.model

/**
 * The key/value settings of one unit, stored as JSON by Gson.
 */
class Config(private val configs: HashMap<String, String>) {
    fun getValue(key: String): String? = configs[key]
}
