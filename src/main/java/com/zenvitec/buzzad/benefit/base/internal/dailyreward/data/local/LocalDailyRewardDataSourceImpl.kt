/*
 * Stores the daily reward cache and the do-not-show-today timestamp as text in two cache files
 * through FileUtils. Each value always uses the same fixed file name, so only one cached reward
 * and one timestamp are kept. The reward is stored as the JSON from CachedDailyReward. Reads turn
 * missing or malformed data into null or zero.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local

import android.content.Context
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.LocalDailyRewardDataSource
import com.zenvitec.buzzad.benefit.core.utils.FileUtils

internal class LocalDailyRewardDataSourceImpl(private val context: Context) :
    LocalDailyRewardDataSource {

    override fun getCachedDailyReward(): CachedDailyReward? {
        // The raw text goes straight to fromJsonString, which returns null if it does not parse.
        val jsonString = FileUtils.readCache(context, CACHED_DAILY_REWARD_FILE_NAME)
        return CachedDailyReward.fromJsonString(jsonString)
    }

    override fun setCachedDailyReward(cachedDailyReward: CachedDailyReward) {
        // Stores the reward together with its stored-on date, so that validity can be checked on
        // the next read.
        FileUtils.writeCache(
            context,
            CACHED_DAILY_REWARD_FILE_NAME,
            cachedDailyReward.toJsonString()
        )
    }

    override fun getDoNotShowTodayCheckedTimestamp(): Long {
        // Any failure, such as text that is not a number, makes this return 0.
        return try {
            FileUtils.readCache(context, DO_NOT_SHOW_TODAY_CHECKED_TIMESTAMP).toLong()
        } catch (exception: Exception) {
            0
        }
    }

    override fun setDoNotShowTodayCheckedTimestamp(checkedTimestamp: Long) {
        // Stored as decimal text so that toLong can read it back.
        FileUtils.writeCache(context, DO_NOT_SHOW_TODAY_CHECKED_TIMESTAMP, checkedTimestamp.toString())
    }

    companion object {
        private const val CACHED_DAILY_REWARD_FILE_NAME =
            "com.zenvitec.buzzad.benefit.base.internal.dailyreward.cached_daily_reward.json"
        private const val DO_NOT_SHOW_TODAY_CHECKED_TIMESTAMP =
            "com.zenvitec.buzzad.benefit.base.internal.dailyreward.do_not_show_today_checked_timestamp.txt"
    }
}
