/*
 * Daily reward interstitial state with two payload-free objects: shown or closed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate

sealed class DailyRewardInterstitialViewState {
    object Show : DailyRewardInterstitialViewState()
    object Close : DailyRewardInterstitialViewState()
}
