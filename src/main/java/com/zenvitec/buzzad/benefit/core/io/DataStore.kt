/*
 * Key-value store contract: typed reads may return null, and writes report success.
 */
package com.zenvitec.buzzad.benefit.core.io

interface DataStore {
    fun <T> get(key: String, type: Class<T>): T?
    fun set(key: String, value: Any): Boolean
}
