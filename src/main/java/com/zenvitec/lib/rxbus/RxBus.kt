/*
 * A process-wide singleton built on one serialized PublishSubject.
 */
package com.zenvitec.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The SDK's in-process event bus: a published event reaches every subscriber registered for its
 * class at that time.
 */
object RxBus {
    /**
     * toSerialized lets publish be called from several threads at once.
     */
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) {
        bus.onNext(event)
    }

    /**
     * ofType also delivers subclasses of eventType.
     */
    fun <T> register(eventType: Class<T>): Observable<T> = bus.ofType(eventType)
}
