/*
 * Receives each Event built by BenefitBI.trackEvent, one call per event.
 */
package com.zenvitec.bi.domain

import com.zenvitec.bi.entity.Event

interface EventsRepository {
    fun saveEvent(event: Event)
}
