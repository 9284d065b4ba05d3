/*
 * Checks how ErrorTextSetMapper picks title and button strings from an ad error type and a
 * zero-based retry count. It also checks how RetryFeedErrorViewModel turns the same inputs into
 * the next feed action. The mapper is called directly with no state between calls. One view model
 * is reused for every case, and each updateErrorActionAndErrorTextSet call replaces errorAction
 * before it is read.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import com.zenvitec.buzzad.benefit.core.ad.AdError.AdErrorType
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.error.RetryFeedErrorViewModel.DefaultFeedErrorAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorTextSetMapperTest {

    @Test
    fun retriesWalkTheTextSetsAndTheLastStepEndsTheFeedOrMovesOn() {
        // network errors: the third retry changes the title, any later one stays on the last step
        val third = ErrorTextSetMapper.getErrorTextSet(AdErrorType.CONNECTION_TIMEOUT, 2)
        assertEquals(R.string.bz_feed_error_view_network_title_second, third.titleTextRes)
        // 7 is past the last step, so it is held at the final network texts and flagged as the
        // last message. SERVER_ERROR shares the network texts with CONNECTION_TIMEOUT.
        val late = ErrorTextSetMapper.getErrorTextSet(AdErrorType.SERVER_ERROR, 7)
        assertEquals(R.string.bz_feed_error_view_network_button_second, late.buttonTextRes)
        assertEquals(true, late.isLastMessage)
        // an empty answer on the last tab closes instead of moving to a next tab
        assertEquals(R.string.bz_feed_error_view_default_button_fourth,
            ErrorTextSetMapper.getErrorTextSet(AdErrorType.EMPTY_RESPONSE, 3).buttonTextRes)
        // With isLastTab set, the empty-response case takes the network button text instead of its
        // own fourth default button.
        assertEquals(R.string.bz_feed_error_view_network_button_second,
            ErrorTextSetMapper.getErrorTextSet(AdErrorType.EMPTY_RESPONSE, 3, isLastTab = true).buttonTextRes)
        // For this error type buttonTextRes is -1 rather than a resource id.
        assertEquals(-1, ErrorTextSetMapper.getErrorTextSet(AdErrorType.GOOGLE_AGE_POLICY, 0).buttonTextRes)
        // A null error type gives a set flagged empty instead of throwing.
        assertTrue(ErrorTextSetMapper.getErrorTextSet(null, 0).isEmptySet)

        val viewModel = RetryFeedErrorViewModel()
        val actions = listOf(
            Triple(AdErrorType.CONNECTION_TIMEOUT, 0, false) to DefaultFeedErrorAction.RETRY_LOAD_AD,
            Triple(AdErrorType.CONNECTION_TIMEOUT, 3, false) to DefaultFeedErrorAction.TERMINATE_FEED,
            Triple(AdErrorType.EMPTY_RESPONSE, 3, false) to DefaultFeedErrorAction.MOVE_NEXT_TAB,
            Triple(AdErrorType.EMPTY_RESPONSE, 3, true) to DefaultFeedErrorAction.TERMINATE_FEED,
            Triple(AdErrorType.PRIVACY_POLICY_NOT_ALLOWED, 0, false) to DefaultFeedErrorAction.SHOW_PRIVACY_POLICY_BOTTOM_SHEET,
        )
        // Each Triple's toString is the assertion message, so a failing case names its type, retry
        // count and last-tab flag. At retry 3 a timeout ends the feed, while an empty response
        // moves to the next tab unless it is already on the last one.
        actions.forEach { (input, expected) ->
            viewModel.updateErrorActionAndErrorTextSet(input.first, input.second, input.third)
            assertEquals(input.toString(), expected, viewModel.errorAction)
        }
    }
}
