package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/**
 * Formats the handleBannerClose trace by embedding the BannerClose event through its toString()
 * representation in the message.
 */
internal class HandleBannerCloseLog(private val event: Event.BannerClose) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] handleBannerClose called with event: $event" }
