/*
 * Builds the handleNativeHide entry line, rendering the NativeHide event through its toString.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/**  handleNativeHide 진입 로그 */
internal class NativeHideEventLog(private val event: Event.NativeHide) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleNativeHide called with event: $event"
}
