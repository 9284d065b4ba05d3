/*
 * Daily reward bottom sheet state: either shown, optionally with a toast message, or closed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate

sealed class DailyRewardBottomSheetViewState {
    data class Show(val toastMessage: String? = null) : DailyRewardBottomSheetViewState()
    object Close : DailyRewardBottomSheetViewState()
}
