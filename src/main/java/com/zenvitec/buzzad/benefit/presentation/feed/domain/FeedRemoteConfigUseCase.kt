/*
 * Loads the unit's feed config from the cache source by unit id. On any error it falls back to the
 * default source, then maps either record's config into a FeedRemoteConfig.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigReadOnlyDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import io.reactivex.Single

/**
 * The unit's cached feed config, or the default one when none is cached.
 */
class FeedRemoteConfigUseCase(
    private val unitId: String,
    private val cacheDataSource: FeedRemoteConfigWritableDataSource,
    private val defaultDataSource: FeedRemoteConfigReadOnlyDataSource,
) {
    fun load(): Single<FeedRemoteConfig> =
        cacheDataSource.load(unitId)
            .onErrorResumeNext(defaultDataSource.load())
            .map { record ->
                val config = record.feedRemoteConfig
                // Missing filter UI and auto-loading flags become true; the tab UI flag and the
                // tabs pass through unchanged.
                FeedRemoteConfig(
                    config.tabUiEnabled,
                    config.filterUiEnabled ?: true,
                    config.autoLoadingEnabled ?: true,
                    config.tabs,
                )
            }
}
