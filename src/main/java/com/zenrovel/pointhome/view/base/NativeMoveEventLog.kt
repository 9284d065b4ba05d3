/*
 * Builds the handleNativeMove entry line, rendering the NativeMove event through its toString.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/**  handleNativeMove 진입 로그 */
internal class NativeMoveEventLog(private val event: Event.NativeMove) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleNativeMove called with event: $event"
}
