/*
 * Pairs a unit's feed config with the wall-clock time it was made, so stored copies can be checked
 * for age.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig

/**
 * A unit's feed config with the time it was taken; a record older than a day is outdated.
 */
data class FeedRemoteConfigRecord(
    val unitId: String,
    val feedRemoteConfig: FeedRemoteConfig,
    val createdAtMillis: Long = System.currentTimeMillis(),
) {
    /**
     * The comparison is strictly greater, so a record exactly 86,400,000 ms old is still valid.
     */
    fun isOutdated(): Boolean = System.currentTimeMillis() - createdAtMillis > VALID_MILLIS

    companion object {
        private const val VALID_MILLIS = 24 * 60 * 60 * 1000L
    }
}
