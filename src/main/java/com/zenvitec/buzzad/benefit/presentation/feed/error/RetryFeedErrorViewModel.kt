/*
 * Turns an error type and retry count into an ErrorTextSet to display and a DefaultFeedErrorAction
 * for the button. updateErrorActionAndErrorTextSet gets the set from ErrorTextSetMapper, derives
 * the action, then publishes the set. onTabSelected publishes only the empty set and leaves
 * errorAction unchanged.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError

internal class RetryFeedErrorViewModel : ViewModel() {

    private val mutableErrorTextSet = MutableLiveData<ErrorTextSet>()
    var errorAction: DefaultFeedErrorAction = DefaultFeedErrorAction.NO_BUTTON
        private set

    val errorTextSet: LiveData<ErrorTextSet>
        get() = mutableErrorTextSet

    /**
     * A null error type or a null flag gives NO_BUTTON. Network errors retry until the last
     * message, then end the feed. A privacy-policy error always opens the bottom sheet. Other
     * types retry until the last message, then move to the next tab, or end the feed on the last
     * tab. Example: EMPTY_RESPONSE at retry count 5 on a middle tab gets the fourth default step,
     * so the action is MOVE_NEXT_TAB.
     */
    private fun resolveErrorAction(isLastMessage: Boolean?, isLastTab: Boolean, adErrorType: AdError.AdErrorType?): DefaultFeedErrorAction {
        return if (isLastMessage != null && adErrorType != null) {
            when (adErrorType) {
                AdError.AdErrorType.SERVER_ERROR,
                AdError.AdErrorType.CONNECTION_TIMEOUT -> {
                    if (isLastMessage) {
                        DefaultFeedErrorAction.TERMINATE_FEED
                    } else {
                        DefaultFeedErrorAction.RETRY_LOAD_AD
                    }
                }
                AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED -> {
                    DefaultFeedErrorAction.SHOW_PRIVACY_POLICY_BOTTOM_SHEET
                }
                else -> {
                    if (isLastMessage) {
                        if (isLastTab) {
                            DefaultFeedErrorAction.TERMINATE_FEED
                        } else {
                            DefaultFeedErrorAction.MOVE_NEXT_TAB
                        }
                    } else {
                        DefaultFeedErrorAction.RETRY_LOAD_AD
                    }
                }
            }
        } else {
            DefaultFeedErrorAction.NO_BUTTON
        }
    }

    fun onTabSelected() {
        mutableErrorTextSet.value = ErrorTextSetMapper.emptyErrorTextSet
    }

    internal fun updateErrorActionAndErrorTextSet(errorType: AdError.AdErrorType?, textSetIndex: Int, isLastTab: Boolean) {
        val set = ErrorTextSetMapper.getErrorTextSet(errorType, textSetIndex, isLastTab)
        errorAction = resolveErrorAction(set.isLastMessage, isLastTab, errorType)
        // errorAction is assigned first because setValue calls active observers synchronously, and
        // the view holder's observer reads errorAction. setValue must be called on the main
        // thread.
        mutableErrorTextSet.value = set
    }

    enum class DefaultFeedErrorAction {
        NO_BUTTON,
        SHOW_PRIVACY_POLICY_BOTTOM_SHEET,
        RETRY_LOAD_AD,
        MOVE_NEXT_TAB,
        TERMINATE_FEED;

        /**
         * True for RETRY_LOAD_AD, MOVE_NEXT_TAB and TERMINATE_FEED, and false for NO_BUTTON and
         * SHOW_PRIVACY_POLICY_BOTTOM_SHEET.
         */
        val isRefreshActionForBi: Boolean
            get() = this == RETRY_LOAD_AD || this == MOVE_NEXT_TAB || this == TERMINATE_FEED
    }
}
