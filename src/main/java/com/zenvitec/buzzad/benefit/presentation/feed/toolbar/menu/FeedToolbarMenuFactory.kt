package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout
import javax.inject.Inject

/**
 * The feed toolbar's buttons; the roulette button's badge counts the game's notifications.
 */
class FeedToolbarMenuFactory @Inject constructor(private val sdkFeedGame: SdkFeedGame) : ToolbarMenuFactory {
    override fun create(context: Context, menuType: MenuType): ToolbarMenu? = when (menuType) {
        MenuType.INQUIRY -> ToolbarMenu(MenuLayout(context, context.getString(R.string.bz_feed_toolbar_menu_inquiry)))
        MenuType.SETTINGS -> ToolbarMenu(MenuLayout(context, context.getString(R.string.bz_feed_toolbar_menu_settings)))
        MenuType.ROULETTE -> ToolbarMenu(MenuLayout(context, context.getString(R.string.bz_feed_toolbar_menu_roulette))) {
            sdkFeedGame.notificationCount
        }
    }
}
