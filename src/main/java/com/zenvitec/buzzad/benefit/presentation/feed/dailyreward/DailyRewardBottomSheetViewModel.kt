/*
 * Holds the state for the daily reward bottom sheet. The reward itself is read straight from the
 * service's LiveData. An attendance request reports its outcome as a toast view state: the
 * server's attendance result message on success, or a message chosen by the AdError type on
 * failure. Every subscription goes into a CompositeDisposable that is disposed when the view model
 * is cleared.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.viewstate.DailyRewardToastViewState
import io.reactivex.disposables.CompositeDisposable

internal class DailyRewardBottomSheetViewModel(private val dailyRewardService: DailyRewardService) : ViewModel() {

    /**
     * Notifies a toast with the attendance result message or, when attendance fails, the error message
     */
    val dailyRewardToastViewState: LiveData<DailyRewardToastViewState>
        get() = _toastViewState
    private val _toastViewState: MutableLiveData<DailyRewardToastViewState> = MutableLiveData()

    /**
     * Asks the service on every access; no copy is kept here.
     */
    val dailyReward: LiveData<DailyReward>
        get() = dailyRewardService.getDailyReward()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Each call starts a new request and adds its subscription to disposables, so a request still
     * in flight is dropped when the view model is cleared.
     */
    fun requestDailyRewardAttendance() {
        dailyRewardService.requestAttendance()
            .subscribe(
                { reward ->
                    _toastViewState.value =
                        DailyRewardToastViewState.Show(reward.details.attendanceResultMessage)
                },
                { error ->
                    val adError = AdError(error)
                    // The Throwable is wrapped in AdError only to pick a localized message by its
                    // error type.
                    val message = DailyRewardToast.getErrorStringFromResource(adError.adErrorType)
                    _toastViewState.value = DailyRewardToastViewState.Show(message)
                }
            )
            .also { disposables.add(it) }
    }
}
