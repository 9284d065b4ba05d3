/*
 * Turns loose analytics arguments into an Event and hands it to the repository that
 * BuzzAdBenefit.init sets.
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event

/**
 * The SDK's analytics entry: each tracked event goes to the BI events repository once one is set.
 */
object BenefitBI {
    @JvmStatic
    var eventsRepository: EventsRepository? = null

    @JvmStatic
    fun trackEvent(unitId: String?, eventType: String, eventName: String, attributes: Map<out String?, Any?>?) {
        // A unit id such as "123" becomes 123 and a non-numeric one becomes null. Attribute pairs
        // with a null key or value are dropped.
        val event = Event.Builder()
            .unitId(unitId?.toLongOrNull())
            .type(eventType)
            .name(eventName)
            .attributes(attributes?.entries?.mapNotNull { (key, value) -> if (key != null && value != null) key to value else null }?.toMap())
            .build()
        eventsRepository?.saveEvent(event)
    }
}
