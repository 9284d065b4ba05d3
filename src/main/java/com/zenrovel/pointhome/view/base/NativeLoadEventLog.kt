/*
 * Builds the handleLoadNativeLoad entry line, rendering the NativeLoad event through its toString.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/** handleLoadNativeLoad 진입 로그 */
internal class NativeLoadEventLog(private val event: Event.NativeLoad) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleLoadNativeLoad called with event: $event"
}
