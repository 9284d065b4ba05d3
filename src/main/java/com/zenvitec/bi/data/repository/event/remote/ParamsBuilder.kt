/*
 * build returns the extra map as given, and version is not in it.
 */
package com.zenvitec.bi.data.repository.event.remote

/**
 * The upload's protocol version and any extra body parameters.
 */
class ParamsBuilder(val version: Any, private val params: Map<String, Any?> = emptyMap()) {
    fun build(): Map<String, Any?> = params
}
