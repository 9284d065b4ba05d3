package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/**
 * Formats the handleBannerMove trace by embedding the BannerMove event through its toString()
 * representation in the message.
 */
internal class HandleBannerMoveLog(private val event: Event.BannerMove) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] handleBannerMove called with event: $event" }
