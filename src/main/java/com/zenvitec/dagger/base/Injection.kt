/*
 * Concurrent map: registration from any thread, but no null keys or values.
 */
package com.zenvitec.dagger.base

/**
 * Where each SDK part puts the provider of its components, under the part's name.
 */
object Injection {
    val providerMap: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}
