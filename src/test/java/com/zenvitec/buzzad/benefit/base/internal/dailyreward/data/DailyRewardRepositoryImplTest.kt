/*
 * Checks DailyRewardRepositoryImpl's cache rules over a real local source backed by the app
 * context. Attendance stores the result for the current day, a later repository with a failing
 * remote serves it from that cache, and a cache dated another day is ignored so the call goes to
 * the remote. A stored "do not show today" timestamp reads 0 until one is set.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.CachedDailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.LocalDailyRewardDataSourceImpl
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote.RemoteDailyRewardDataSourceStub
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.test.DailyRewardApiStub
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DailyRewardRepositoryImplTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A single local source per test instance, so a second repository built over it sees what the
     * first one stored.
     */
    private val local = LocalDailyRewardDataSourceImpl(context)

    /** A remote that is never reached: the cache must answer. */
    private val offline = object : RemoteDailyRewardDataSource {
        override fun fetchDailyReward(): Single<DailyReward> = Single.error(IllegalStateException("offline"))
        override fun requestDailyRewardAttendance(rewardPath: String): Single<DailyReward> = fetchDailyReward()
    }

    @Test
    fun checkInIsCachedForTheDayAndServedFromTheCache() {
        // The stub remote answers with fixed data and records attendance.
        val repository = DailyRewardRepositoryImpl(local, RemoteDailyRewardDataSourceStub(DailyRewardApiStub(), "app"))
        val before = repository.fetchDailyReward().blockingGet()
        assertFalse(before.entryPoint.isAttended)
        // Fetching alone does not create a cache; only the attendance below does.
        assertFalse(repository.hasDailyRewardCache())

        // The entry point's rewardCallback is passed back as the attendance path.
        val after = repository.requestDailyRewardAttendance(before.entryPoint.rewardCallback).blockingGet()
        assertTrue(after.entryPoint.isAttended)
        assertTrue(repository.hasDailyRewardCache())

        // A new repository over the same local source with the failing remote, so the 4 attended
        // days and the message can only come from the cached attendance result.
        val cached = DailyRewardRepositoryImpl(local, offline).getDailyReward().blockingGet()
        assertEquals(4, cached.details.attendedDays)
        assertEquals(after.details.attendanceResultMessage, cached.details.attendanceResultMessage)
    }

    @Test
    fun aCacheFromAnotherDayGoesBackToTheServer() {
        // Builds a reward from the stub's attendance answer only to have content to cache; the
        // empty arguments are not checked.
        val reward = DailyRewardApiStub().requestRewardAttendance("", "", "").blockingGet().toDailyReward()
        // 24 * 60 * 60 * 1000 = 86,400,000 ms before now in the default zone, which is always the
        // previous calendar day.
        val yesterday = CachedDailyReward.Date.from(System.currentTimeMillis() - 24 * 60 * 60 * 1000L, TimeZone.getDefault())
        local.setCachedDailyReward(CachedDailyReward(reward, yesterday))
        val repository = DailyRewardRepositoryImpl(local, offline)
        // A cache dated another day does not count as a cache.
        assertFalse(repository.hasDailyRewardCache())
        // With the cache ignored, the repository goes to the remote, whose "offline" error passes
        // through unchanged.
        assertEquals("offline", repository.getDailyReward().test().errors().single().message)
    }

    @Test
    fun doNotShowTodayTimestampReadsZeroUntilStored() {
        val repository = DailyRewardRepositoryImpl(local, offline)
        // 0 means nothing has been stored yet.
        assertEquals(0L, repository.getDoNotShowTodayCheckedTimestamp())
        repository.setDoNotShowTodayCheckedTimestamp(1_700_000_000_000L)
        assertEquals(1_700_000_000_000L, repository.getDoNotShowTodayCheckedTimestamp())
    }
}
