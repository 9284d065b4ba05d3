/*
 * Contract for the pending-event store: reads bounded by getEventQueryLimit, counts, saves that
 * emit the saved collection, and deletes of given or stale events. Everything is an Rx type except
 * the limit.
 */
package com.zenvitec.bi.data.repository.event;

import com.zenvitec.bi.data.model.EventData;

import java.util.Collection;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface EventsDataSource {
    Single<List<EventData>> getEvents();

    Single<Integer> getEventsCount();

    Single<Integer> getStaleEventsCount();

    Single<Collection<EventData>> saveEvents(Collection<EventData> events);

    Completable deleteEvents(Collection<EventData> events);

    Completable deleteStaleEvents();

    int getEventQueryLimit();

    interface OnEventsSavedListener {
        void onEventsSaved(Collection<EventData> events);

        void onFailure(Throwable throwable);
    }
}
