/*
 * Builds the line logged for each received event, rendering any Event subtype through its
 * toString.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/** nativeEventObserve 이벤트 수신 로그 */
internal class NativeEventReceivedLog(private val event: Event) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] -> nativeEventObserve() received event: $event"
}
