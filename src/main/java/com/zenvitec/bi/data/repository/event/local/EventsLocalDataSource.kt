/*
 * Keeps pending events in a thread-safe list, and each Rx call does its work when subscribed.
 */
package com.zenvitec.bi.data.repository.event.local

import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The events waiting for upload, kept in memory for the life of the process; none goes stale.
 */
class EventsLocalDataSource : EventsDataSource {
    /**
     * Copy-on-write lets a read take a snapshot while uploads remove events and new ones arrive.
     */
    private val events = CopyOnWriteArrayList<EventData>()

    /**
     * Oldest first and at most 100 per read; for example, 250 saved events give the first 100.
     */
    override fun getEvents(): Single<List<EventData>> = Single.fromCallable { events.take(eventQueryLimit) }

    override fun getEventsCount(): Single<Int> = Single.fromCallable { events.size }

    override fun getStaleEventsCount(): Single<Int> = Single.just(0)

    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> =
        Single.fromCallable { this.events.addAll(events); events }

    /**
     * Every stored element equal to one passed is removed, duplicates included.
     */
    override fun deleteEvents(events: Collection<EventData>): Completable = Completable.fromAction { this.events.removeAll(events.toSet()) }

    override fun deleteStaleEvents(): Completable = Completable.complete()

    override fun getEventQueryLimit(): Int = 100
}
