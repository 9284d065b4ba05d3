/*
 * Forwards publish to the library bus unchanged, so events published here reach that bus's
 * subscribers.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * The pop's name for the SDK's one event bus, [com.zenvitec.lib.rxbus.RxBus], where every
 * subscriber registers.
 */
object RxBus {
    fun publish(event: Any) = com.zenvitec.lib.rxbus.RxBus.publish(event)
}
