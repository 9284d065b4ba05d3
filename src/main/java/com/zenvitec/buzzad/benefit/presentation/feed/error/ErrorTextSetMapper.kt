/*
 * Chooses the error screen content for a feed failure. getErrorTextSet picks a list of
 * ErrorTextSet steps by error type, then picks one step by retry count, and stays on the list's
 * last step once the count runs past it. Each step holds a title, description, button text and
 * image resource, plus an isLastMessage flag. RetryFeedErrorViewModel reads that flag to decide
 * what the button does, and RetryFeedErrorViewHolder renders the resources. The lists are fixed
 * when the object is created, so the same inputs always give the same set.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.R

// A resource id of -1 means the text set does not use that resource.
internal object ErrorTextSetMapper {
    /**
     * Fallback steps for any error type not matched below, and for EMPTY_RESPONSE when the tab is
     * not the last one. All four steps share the title and image, the description and button text
     * advance with the index, and only the fourth step has isLastMessage true.
     */
    private val defaultTextSets = listOf(
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_default_title,
                descriptionTextRes = R.string.bz_feed_error_view_default_description_first,
                buttonTextRes = R.string.bz_feed_error_view_default_button_first,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = false,
        ),
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_default_title,
                descriptionTextRes = R.string.bz_feed_error_view_default_description_second,
                buttonTextRes = R.string.bz_feed_error_view_default_button_second,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = false,
        ),
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_default_title,
                descriptionTextRes = R.string.bz_feed_error_view_default_description_third,
                buttonTextRes = R.string.bz_feed_error_view_default_button_third,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = false,
        ),
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_default_title,
                descriptionTextRes = R.string.bz_feed_error_view_default_description_fourth,
                buttonTextRes = R.string.bz_feed_error_view_default_button_fourth,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = true,
        ),
    )

    /**
     * Used only for EMPTY_RESPONSE on the last tab. Its first three steps match defaultTextSets,
     * and the fourth differs only in taking its button text from
     * bz_feed_error_view_network_button_second.
     */
    private val lastTabTextSets = listOf(
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_default_title,
                descriptionTextRes = R.string.bz_feed_error_view_default_description_first,
                buttonTextRes = R.string.bz_feed_error_view_default_button_first,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = false,
        ),
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_default_title,
                descriptionTextRes = R.string.bz_feed_error_view_default_description_second,
                buttonTextRes = R.string.bz_feed_error_view_default_button_second,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = false,
        ),
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_default_title,
                descriptionTextRes = R.string.bz_feed_error_view_default_description_third,
                buttonTextRes = R.string.bz_feed_error_view_default_button_third,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = false,
        ),
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_default_title,
                descriptionTextRes = R.string.bz_feed_error_view_default_description_fourth,
                buttonTextRes = R.string.bz_feed_error_view_network_button_second,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = true,
        ),
    )

    /**
     * Steps for CONNECTION_TIMEOUT and SERVER_ERROR. Steps one and two use title_first, and steps
     * three and four use title_second and title_third. The button text stays button_first until
     * the fourth step, which is the only one marked last.
     */
    private val networkTextSets = listOf(
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_network_title_first,
                descriptionTextRes = R.string.bz_feed_error_view_network_description_first,
                buttonTextRes = R.string.bz_feed_error_view_network_button_first,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = false,
        ),
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_network_title_first,
                descriptionTextRes = R.string.bz_feed_error_view_network_description_second,
                buttonTextRes = R.string.bz_feed_error_view_network_button_first,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = false,
        ),
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_network_title_second,
                descriptionTextRes = R.string.bz_feed_error_view_network_description_third,
                buttonTextRes = R.string.bz_feed_error_view_network_button_first,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = false,
        ),
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_network_title_third,
                descriptionTextRes = R.string.bz_feed_error_view_network_description_fourth,
                buttonTextRes = R.string.bz_feed_error_view_network_button_second,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = true,
        ),
    )

    /**
     * A single step with no button resource, so the view hides the button. As the only entry, it
     * is returned for every retry count.
     */
    private val ageTextSets = listOf(
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_age_title,
                descriptionTextRes = R.string.bz_feed_error_view_age_description,
                buttonTextRes = -1,
                imageRes = R.drawable.bz_feed_error_default_image,
                isLastMessage = true)
    )

    /**
     * A single step, and the only one that uses bz_feed_error_privacy_image. It is returned for
     * every retry count.
     */
    private val privacyPolicyTextSets = listOf(
        ErrorTextSet(
                titleTextRes = R.string.bz_feed_error_view_privacy_policy_title,
                descriptionTextRes = R.string.bz_feed_error_view_privacy_policy_description,
                buttonTextRes = R.string.bz_feed_error_view_privacy_policy_button,
                imageRes = R.drawable.bz_feed_error_privacy_image,
                isLastMessage = true)
    )

    /**
     * All ids are -1, so passing this set to showTextSet hides every view. Its isLastMessage is
     * true, but the view model still maps it to NO_BUTTON, because it is only returned for a null
     * error type.
     */
    private val emptyTextSet = ErrorTextSet(
            titleTextRes = -1,
            descriptionTextRes = -1,
            buttonTextRes = -1,
            imageRes = -1,
            isLastMessage = true)

    /**
     * Exposes the one shared empty instance. RetryFeedErrorViewHolder uses it as its starting set,
     * and RetryFeedErrorViewModel publishes it on tab selection.
     */
    val emptyErrorTextSet: ErrorTextSet
        get() = emptyTextSet

    /**
     * retryCount is an index into the chosen list. getOrNull turns a negative or too-large count
     * into null, which falls back to the last step. Example: SERVER_ERROR with retryCount 1 gives
     * the second network step, while retryCount 9 gives the fourth step, whose isLastMessage is
     * true.
     */
    internal fun getErrorTextSet(adErrorType: AdError.AdErrorType?, retryCount: Int, isLastTab: Boolean = false): ErrorTextSet {
        // A null type ignores retryCount and isLastTab and returns the empty set.
        if (adErrorType == null) {
            return emptyTextSet
        }

        // Only EMPTY_RESPONSE looks at isLastTab. When it is not the last tab, EMPTY_RESPONSE
        // falls through to the else branch and lands in defaultTextSets.
        return if (adErrorType == AdError.AdErrorType.EMPTY_RESPONSE && isLastTab) {
            lastTabTextSets.getOrNull(retryCount) ?: lastTabTextSets.last()
        } else {
            val textSets = when (adErrorType) {
                AdError.AdErrorType.GOOGLE_AGE_POLICY -> ageTextSets
                AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED -> privacyPolicyTextSets
                AdError.AdErrorType.CONNECTION_TIMEOUT,
                AdError.AdErrorType.SERVER_ERROR -> networkTextSets
                else -> defaultTextSets
            }
            textSets.getOrNull(retryCount) ?: textSets.last()
        }
    }
}
