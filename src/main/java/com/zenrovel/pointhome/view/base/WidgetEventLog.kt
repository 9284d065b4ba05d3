/*
 * Builds the handleWidgetEvent entry line, rendering the Widget event through its toString.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event

/** handleWidgetEvent 진입 로그 */
internal class WidgetEventLog(private val event: Event.Widget) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleWidgetEvent called with event: $event"
}
