/*
 * Builds the handleLoadBannerEvent entry line, rendering the BannerLoad event through its
 * toString.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/** handleLoadBannerEvent 진입 로그 */
internal class LoadBannerEventLog(private val event: Event.BannerLoad) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleLoadBannerEvent called with event: $event"
}
