package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/**
 * Formats the handleBannerHide trace by embedding the BannerHide event through its toString()
 * representation in the message.
 */
internal class HandleBannerHideLog(private val event: Event.BannerHide) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] handleBannerHide called with event: $event" }
