/*
 * Gives the daily reward bottom sheet its view model, built around the injected
 * DailyRewardService. create ignores modelClass and always returns a
 * DailyRewardBottomSheetViewModel, so it serves only that class.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import javax.inject.Inject

internal class DailyRewardBottomSheetViewModelFactory @Inject constructor(
    private val dailyRewardService: DailyRewardService,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DailyRewardBottomSheetViewModel(dailyRewardService) as T
}
