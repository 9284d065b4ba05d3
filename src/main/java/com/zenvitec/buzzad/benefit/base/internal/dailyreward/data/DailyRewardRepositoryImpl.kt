/*
 * Combines a remote source and a local file cache for the daily reward. Reads are served from the
 * cache only while the cached entry is from the current day. Otherwise a remote fetch runs, and
 * its result is cached only when its entry point is attended. Attendance requests follow the same
 * write-back rule. The do-not-show-today timestamp passes straight through to local storage.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.CachedDailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import io.reactivex.Single

internal class DailyRewardRepositoryImpl(
    private val localDataSource: LocalDailyRewardDataSource,
    private val remoteDataSource: RemoteDailyRewardDataSource,
) : DailyRewardRepository {

    /**
     * Every call goes to the remote source, even if a valid cache exists.
     */
    override fun fetchDailyReward(): Single<DailyReward> {
        return remoteDataSource.fetchDailyReward()
            .flatMap { dailyReward ->
                cacheFetchedDailyReward(dailyReward)
            }
    }

    private fun cacheFetchedDailyReward(dailyReward: DailyReward): Single<DailyReward> {
        // A reward that is not attended is never cached, so getDailyReward keeps calling the
        // remote source until attendance is recorded.
        if (dailyReward.entryPoint.isAttended) {
            localDataSource.setCachedDailyReward(CachedDailyReward(dailyReward))
        }
        return Single.just(dailyReward)
    }

    /**
     * Returns the cache only if it exists and was stored on the current day in the same time zone;
     * otherwise it returns the remote fetch and its write-back.
     */
    override fun getDailyReward(): Single<DailyReward> {
        val cache = localDataSource.getCachedDailyReward()
        return if (cache != null && cache.isValid) {
            Single.just(cache.dailyReward)
        } else {
            fetchDailyReward()
        }
    }

    override fun hasDailyRewardCache(): Boolean {
        // A missing or unreadable cache counts as no cache.
        return localDataSource.getCachedDailyReward()?.isValid ?: false
    }

    override fun requestDailyRewardAttendance(rewardPath: String): Single<DailyReward> {
        return remoteDataSource.requestDailyRewardAttendance(rewardPath)
            .flatMap { dailyReward ->
                cacheAttendedDailyReward(dailyReward)
            }
    }

    private fun cacheAttendedDailyReward(dailyReward: DailyReward): Single<DailyReward> {
        // Stores the reward returned by the attendance call when the server marks it attended, so
        // later reads that day use this response.
        if (dailyReward.entryPoint.isAttended) {
            localDataSource.setCachedDailyReward(CachedDailyReward(dailyReward))
        }
        return Single.just(dailyReward)
    }

    override fun getDoNotShowTodayCheckedTimestamp(): Long {
        return localDataSource.getDoNotShowTodayCheckedTimestamp()
    }

    override fun setDoNotShowTodayCheckedTimestamp(checkedTimestamp: Long) {
        localDataSource.setDoNotShowTodayCheckedTimestamp(checkedTimestamp)
    }
}
