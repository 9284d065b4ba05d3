package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/**
 * Formats the handleBannerEvent trace by embedding the BannerOpen event through its toString()
 * representation in the message.
 */
internal class HandleBannerEventLog(private val event: Event.BannerOpen) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] handleBannerEvent called with event: $event" }
