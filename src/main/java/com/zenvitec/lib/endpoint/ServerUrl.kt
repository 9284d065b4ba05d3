/*
 * Immutable. For example, "api/" joined with "//v1" gives "api/v1", because all slashes on both
 * sides are trimmed before one is added.
 */
package com.zenvitec.lib.endpoint

/**
 * A server address; relativeUrl joins a path onto it with exactly one slash between them.
 */
class ServerUrl(val url: String) {
    fun relativeUrl(path: String): ServerUrl =
        ServerUrl(url.trimEnd('/') + "/" + path.trimStart('/'))
}
