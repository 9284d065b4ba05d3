/*
 * Builds the handleNativeEvent entry line for a NativeOpen event, rendered through its toString.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/**  handleNativeEvent 진입 로그 */
internal class NativeOpenEventLog(private val event: Event.NativeOpen) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleNativeEvent called with event: $event"
}
