/*
 * Wires a real EventsDataRepository to a local store and to a remote data source whose Volley
 * queue only records requests. The computation scheduler is swapped for a TestScheduler so the
 * upload period can be advanced by hand, while waitFor polls real time for the background save and
 * send steps. Events go to the local store first; when the period passes, the remote source posts
 * one JSON batch without the event types in the filter's word list, and an upload error leaves the
 * store as it was. resetRx restores the default schedulers after each test.
 */
package com.zenvitec.bi.data.repository.event

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.Network
import com.android.volley.toolbox.NoCache
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfo
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.local.EventsLocalDataSource
import com.zenvitec.bi.data.repository.event.remote.EventsRemoteDataSource
import com.zenvitec.bi.data.repository.event.remote.HeadersBuilder
import com.zenvitec.bi.data.repository.event.remote.ParamsBuilder
import com.zenvitec.bi.data.repository.event.remote.UrlBuilder
import com.zenvitec.bi.entity.Event
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventsDataRepositoryTest {

    /** Keeps the requests instead of sending them. */
    private class RecordingQueue : RequestQueue(NoCache(), Network { throw VolleyError("not sent") }) {
        val requests = CopyOnWriteArrayList<Request<*>>()
        // Returning the request without queuing it means no dispatcher ever runs it; the Network
        // given to the constructor throws if one did.
        override fun <T> add(request: Request<T>): Request<T> = request.also { requests += it }
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun savedEventsAreUploadedInABatchAfterThePeriodAndKeptWhenTheUploadFails() {
        val scheduler = TestScheduler()
        // Installed before the repository exists, so any timer it starts runs on this clock rather
        // than in real time.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        // AppInfo gives the app id sent in the App-Id header and the guid sent in the body.
        val appInfoHolder = AppInfoHolder().apply { appInfo = AppInfo("app-1", "guid-1", 60) }
        val queue = RecordingQueue()
        val local = EventsLocalDataSource()
        // Events whose type is "debug" are left out of uploads, though they are still stored.
        val filter = EventFilter().apply { updateFilteringWords(org.json.JSONArray(listOf("debug"))) }
        val remote = EventsRemoteDataSource(queue, UrlBuilder("https://bi.example/events"), HeadersBuilder(),
            ParamsBuilder(3), appInfoHolder, filter)
        val repository = EventsDataRepository(local, remote, EventDataEntityMapper(), appInfoHolder, "test")

        repository.saveEvent(Event.Builder().unitId(7L).type("pop").name("show").attributes(mapOf("n" to 1)).build())
        repository.saveEvent(Event.Builder().unitId(7L).type("debug").name("trace").build())
        // Both events, the filtered one included, reach the local store, and nothing is sent yet.
        waitFor { local.eventsCount.blockingGet() == 2 }
        assertTrue(queue.requests.isEmpty())

        // The batch closes after the 10-minute minimum period.
        scheduler.advanceTimeBy(10, TimeUnit.MINUTES)
        // The clock advance starts the send on another thread, so the test polls for the request.
        waitFor { queue.requests.size == 1 }
        val request = queue.requests[0]
        assertEquals("https://bi.example/events", request.url)
        assertEquals(Request.Method.POST, request.method)
        assertEquals("app-1", request.headers["App-Id"])
        val body = JSONObject(String(request.body))
        assertEquals("guid-1", body.getString("guid"))
        assertEquals(3, body.getInt("version"))
        val sent = body.getJSONArray("events")
        assertEquals(1, sent.length())
        assertEquals("show", sent.getJSONObject(0).getString("name"))
        assertEquals(1, sent.getJSONObject(0).getJSONObject("attributes").getInt("n"))

        // The server is not rebuilt: the failed upload leaves the events in the local store.
        request.deliverError(VolleyError("unreachable"))
        // A fixed pause gives the failure handling time to run, since no count change comes to
        // wait for.
        Thread.sleep(200)
        // Both events remain: the failed upload deletes nothing, and the filtered one stays too.
        assertEquals(2, local.eventsCount.blockingGet())
    }

    /**
     * Polls every 10 ms for up to five seconds, then checks once more so a timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(condition())
    }
}
