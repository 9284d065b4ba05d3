/*
 * Daily reward CTA button state: Show carries the DailyReward to display, while Error carries an
 * AdError.AdErrorType in place of a reward.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.core.ad.AdError

sealed class DailyRewardCtaButtonViewState {
    data class Show(val dailyReward: DailyReward) : DailyRewardCtaButtonViewState()
    data class Error(val errorType: AdError.AdErrorType) : DailyRewardCtaButtonViewState()
}
