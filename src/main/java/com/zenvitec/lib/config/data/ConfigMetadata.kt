/*
 * Stored time is in epoch milliseconds and defaults to the moment of construction.
 */
package com.zenvitec.lib.config.data

/**
 * When a config was stored; it is outdated once MAX_AGE_MILLIS have passed since then.
 */
class ConfigMetadata(private val updatedAt: Long = System.currentTimeMillis()) {
    fun isOutdated(): Boolean = System.currentTimeMillis() - updatedAt > MAX_AGE_MILLIS

    companion object {
        /**
         * This is one hour. For a config stored at 10:00, isOutdated is false at 11:00 exactly and
         * true a millisecond later.
         */
        private const val MAX_AGE_MILLIS = 60 * 60 * 1000L
    }
}
