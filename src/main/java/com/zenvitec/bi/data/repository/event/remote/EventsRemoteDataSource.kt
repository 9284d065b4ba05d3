/*
 * Sends batches of analytics events to a server through a Volley request queue and reports the
 * result as an RxJava Single. saveEvents runs the work in Single.create. Events first pass through
 * the shared event filter, and the ones that remain are mapped into a JSON body that also carries
 * a version, a UTC timestamp, app identifiers and extra params. An EventsPostRequest is then
 * queued. On a response, the filter's word list is refreshed from the server before the Single
 * succeeds, so each successful save changes what the next save sends. The read, count and delete
 * operations throw instead of returning a result.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataJsonMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

class EventsRemoteDataSource(
    private val requestQueue: RequestQueue,
    private val urlBuilder: UrlBuilder,
    private val headersBuilder: HeadersBuilder,
    private val paramsBuilder: ParamsBuilder,
    private val appInfoHolder: AppInfoHolder,
    private val mapper: EventDataJsonMapper,
    private val eventFilter: EventFilter
) : EventsDataSource {

    /**
     * Supplies a new EventDataJsonMapper so callers only pass the other collaborators.
     */
    constructor(
        requestQueue: RequestQueue,
        urlBuilder: UrlBuilder,
        headersBuilder: HeadersBuilder,
        paramsBuilder: ParamsBuilder,
        appInfoHolder: AppInfoHolder,
        eventFilter: EventFilter
    ) : this(
        requestQueue,
        urlBuilder,
        headersBuilder,
        paramsBuilder,
        appInfoHolder,
        EventDataJsonMapper(),
        eventFilter
    )

    companion object {
        private fun handleSaveResponse(
            dataSource: EventsRemoteDataSource,
            listener: EventsDataSource.OnEventsSavedListener,
            events: Collection<EventData>,
            response: JSONObject
        ) {
            // The filter is updated before success is signalled, so a save started from the
            // success callback already uses the new words; optJSONArray passes null when the key
            // is missing or is not an array.
            dataSource.eventFilter.updateFilteringWords(
                response.optJSONArray("event_type_filter")
            )
            listener.onEventsSaved(events)
        }

        private fun handleSaveError(
            listener: EventsDataSource.OnEventsSavedListener,
            error: VolleyError
        ) {
            listener.onFailure(error)
        }

        private fun saveFilteredEvents(
            dataSource: EventsRemoteDataSource,
            events: Collection<EventData>,
            emitter: SingleEmitter<Collection<EventData>>
        ) {
            // Only the events that survive filterOut go into the request body.
            val eventsToSave = dataSource.eventFilter.filterOut(events)
            dataSource.buildSaveRequestBody(eventsToSave)?.let {
                // The unfiltered events are reported as saved
                dataSource.sendSaveRequest(events, it, object : EventsDataSource.OnEventsSavedListener {
                    override fun onEventsSaved(events: Collection<EventData>) {
                        emitter.onSuccess(events)
                    }

                    override fun onFailure(throwable: Throwable) {
                        // tryOnError avoids sending the error to the global RxJava handler if the
                        // subscriber has already disposed.
                        emitter.tryOnError(throwable)
                    }
                })
            } ?: run {
                // A null body means a JSONException was thrown while the body was being built.
                emitter.tryOnError(IllegalStateException("Building request body is failure"))
            }
        }
    }

    override fun getEvents(): Single<List<EventData>> {
        throw RuntimeException("Fetching events is not implemented.")
    }

    override fun getEventsCount(): Single<Int> {
        throw RuntimeException("Fetching events count is not implemented.")
    }

    override fun getStaleEventsCount(): Single<Int> {
        throw RuntimeException("Fetching stale events is not implemented.")
    }

    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        // Nothing is sent until subscription, and each subscription queues its own request.
        return Single.create { saveFilteredEvents(this, events, it) }
    }

    private fun sendSaveRequest(
        events: Collection<EventData>,
        body: JSONObject,
        listener: EventsDataSource.OnEventsSavedListener
    ) {
        // The check is made on the unfiltered collection, so a batch whose events were all
        // filtered out still sends a request with an empty events array; an empty input queues
        // nothing and calls neither callback.
        if (events.isEmpty()) {
            return
        }
        // Headers are rebuilt for each request from the current appInfo.
        val request = EventsPostRequest(
            urlBuilder.url,
            headersBuilder.getHeaders(appInfoHolder.appInfo),
            body,
            { handleSaveResponse(this@EventsRemoteDataSource, listener, events, it) },
            { error: VolleyError -> handleSaveError(listener, error) }
        )
        // Volley sends the request asynchronously and later invokes one of the two lambdas on its
        // delivery thread.
        requestQueue.add(request)
    }

    private fun buildSaveRequestBody(events: Collection<EventData>): JSONObject? {
        val appInfo = appInfoHolder.appInfo
        val body = JSONObject()
        try {
            body.put("events", mapper.transform(events))
            // Keys added later overwrite earlier ones, so a params entry named "version" or
            // "timestamp" replaces the value set here.
            body.put("version", paramsBuilder.version)
            body.put("timestamp", formatTimestamp())
            // When appInfo is null, app_id and guid are left out of the body instead of failing.
            if (appInfo != null) {
                body.put("app_id", appInfo.appId)
                body.put("guid", appInfo.eventGuid)
            }
            val params = paramsBuilder.build()
            for (key in params.keys) {
                // With org.json, putting a null value removes the key, so a null param deletes any
                // field with that name.
                val `object` = params[key]
                body.put(key, `object`)
            }
            return body
        } catch (e: JSONException) {
            return null
        }
    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun deleteStaleEvents(): Completable {
        throw RuntimeException("Deleting events is not implemented.")
    }

    private fun formatTimestamp(): String {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // literal Z is correct only because the zone is set to UTC below.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(Date())
    }

    override fun getEventQueryLimit(): Int {
        // This source sets no limit on how many events are queried per batch.
        return Int.MAX_VALUE
    }
}
