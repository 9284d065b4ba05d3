/*
 * Local store of the cached daily reward, which is null when absent, and of the time the user
 * chose "do not show today".
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.CachedDailyReward

internal interface LocalDailyRewardDataSource {
    fun getCachedDailyReward(): CachedDailyReward?
    fun setCachedDailyReward(cachedDailyReward: CachedDailyReward)
    fun getDoNotShowTodayCheckedTimestamp(): Long
    fun setDoNotShowTodayCheckedTimestamp(checkedTimestamp: Long)
}
