/*
 * Builds the handleNativeClose entry line, rendering the NativeClose event through its toString.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/**  handleNativeClose 진입 로그 */
internal class NativeCloseEventLog(private val event: Event.NativeClose) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleNativeClose called with event: $event"
}
