/*
 * Checks that DailyRewardService stops offering the check-in on the day "do not show today" was
 * ticked, and offers it again once the stored tick is from an earlier day. The remote always
 * fails, so the answers depend only on the timestamps the service stores through the local source.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.DailyRewardRepositoryImpl
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.RemoteDailyRewardDataSource
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.LocalDailyRewardDataSourceImpl
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import io.reactivex.Single
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DailyRewardServiceTest {
    /**
     * Every remote call errors; this test never needs server data.
     */
    private val offline = object : RemoteDailyRewardDataSource {
        override fun fetchDailyReward(): Single<DailyReward> = Single.error(IllegalStateException("offline"))
        override fun requestDailyRewardAttendance(rewardPath: String): Single<DailyReward> = fetchDailyReward()
    }
    private val service = DailyRewardService(
        DailyRewardRepositoryImpl(LocalDailyRewardDataSourceImpl(RuntimeEnvironment.getApplication()), offline),
    )

    @Test
    fun theCheckInIsOfferedAgainOnALaterDayThanDoNotShowToday() {
        // Nothing stored yet, so the check-in is offered.
        assertTrue(service.isCheckInAvailable())
        service.doNotShowTodayChecked(System.currentTimeMillis())
        assertFalse(service.isCheckInAvailable())
        // Overwrites the tick with one two days earlier (172,800,000 ms), which is never today, so
        // the check-in is offered again.
        service.doNotShowTodayChecked(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L)
        assertTrue(service.isCheckInAvailable())
    }
}
