/*
 * Declares the toolbar's contract: it builds its view for an activity and unit, takes a menu
 * factory and a click listener, and is told of the feed's init, the total reward and badge
 * refreshes.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType

/**
 * The toolbar above a feed; a host may hand in its own through FeedConfig.
 */
interface BuzzToolbarHolder {
    fun getView(activity: Activity, unitId: String): View
    fun onFeedInit(activity: Activity)
    fun setToolbarMenuClickListener(toolbarMenuClickListener: MenuClickListener)
    fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory)
    fun onTotalRewardUpdated(totalReward: Int)
    fun updateNotificationBadges()

    interface MenuClickListener {
        fun onClick(menuType: MenuType)
    }
}

/**
 * Local names for the roulette listener types declared in the parent package.
 */
typealias RouletteAvailabilityListener = com.zenvitec.buzzad.benefit.RouletteAvailabilityListener

typealias RouletteAvailableTicketCountListener = com.zenvitec.buzzad.benefit.RouletteAvailableTicketCountListener
