/*
 * Keeps feed config records per unit id. load emits one record through a Single, and save
 * completes or errors once the record is stored.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import io.reactivex.Completable
import io.reactivex.Single

interface FeedRemoteConfigWritableDataSource {
    fun load(unitId: String): Single<FeedRemoteConfigRecord>
    fun save(unitId: String, configRecord: FeedRemoteConfigRecord): Completable
}
