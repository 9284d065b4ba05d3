/*
 * The dashboard tabs, each with its title string resource.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

import androidx.annotation.StringRes
import com.zenrovel.sdk.cashbutton.R

/**
 * The tabs of the dashboard's bottom bar and of its main screen; NONE marks no tab.
 */
enum class BottomTabMenuType(@StringRes val title: Int) {
    /**
     * A title of 0 is no resource, so NONE's title must not be passed to getString.
     */
    NONE(0),
    FEED(R.string.zenrovel_string_tab_feed),
    OFFERWALL(R.string.zenrovel_string_tab_offerwall),
    EXCHANGE(R.string.zenrovel_string_tab_exchange),
    MORE(R.string.zenrovel_string_tab_more);

    companion object {
        /**
         * Matching is exact and case-sensitive: "FEED" gives FEED, but "feed" gives NONE.
         */
        fun from(name: String): BottomTabMenuType = entries.firstOrNull { it.name == name } ?: NONE
    }
}
