/*
 * Stores one FeedRemoteConfigRecord per unit ID in the injected DataStore, under a key derived
 * from that ID, and exposes reading as a Single and writing as a Completable. Both touch the
 * DataStore only when subscribed. They report a missing record, an outdated record or a failed
 * write as an error rather than an empty result. Because save and load derive the same key, a
 * record saved for a unit ID is read back by load with that ID.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

@BuzzAdBenefitScope
class FeedRemoteConfigCacheDataSource @Inject constructor(
    private val dataStore: DataStore
) : FeedRemoteConfigWritableDataSource {

    private fun @receiver:UnitId String.toKey() = "${KEY_PREFIX}_$this" // Save feedRemoteConfig data in a key under each specific unitId

    override fun load(@UnitId unitId: String): Single<FeedRemoteConfigRecord> {
        return Single.create { emitter ->
            val feedRemoteConfig = dataStore.get(
                unitId.toKey(),
                FeedRemoteConfigRecord::class.java
            )
            when {
                feedRemoteConfig == null -> {
                    // With tryOnError, an error raised after the subscriber has disposed is
                    // dropped rather than passed to the global RxJava error handler.
                    emitter.tryOnError(Throwable("There is no config for the unit ID"))
                }
                else -> emitter.onSuccess(feedRemoteConfig)
            }
        }
    }

    override fun save(@UnitId unitId: String, configRecord: FeedRemoteConfigRecord): Completable {
        return Completable.create { emitter ->
            when {
                // The when branches are checked in order, so an outdated record is rejected before
                // dataStore.set is ever called. Only a current record is written, and the Boolean
                // returned by set decides between completion and error.
                configRecord.isOutdated() -> emitter.tryOnError(
                    Throwable("The configRecord is outdated")
                )
                dataStore.set(unitId.toKey(), configRecord) -> emitter.onComplete()
                else -> emitter.tryOnError(
                    Throwable("It is failed to save the configRecord")
                )
            }
        }
    }

    companion object {
        private const val KEY_PREFIX = "com.zenvitec.buzzad.benefit.feed.FEED_REMOTE_CONFIG"
    }
}
