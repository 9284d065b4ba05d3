/*
 * Stores each event locally and sends a signal into a processor. A pipeline started at
 * construction buffers those signals and, on each flush, purges stale events, counts the remaining
 * events, fetches them in pages, sends each page to the remote source and deletes locally whatever
 * the remote call returns. Each step turns errors into a default (0, an empty list, or
 * completion), so one failure does not end the stream. The sync period is computed only once, when
 * the repository is constructed.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event
import com.zenvitec.lib.BuzzLog
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

internal class EventsDataRepository(
        private val localDataSource: EventsDataSource,
        private val remoteDataSource: EventsDataSource,
        private val eventMapper: EventDataEntityMapper,
        private val appInfoHolder: AppInfoHolder,
        private val instanceName: String
) : EventsRepository {

    /**
     * toSerialized lets onNext be called safely from the pool thread and from any other thread.
     */
    private val eventProcessor: FlowableProcessor<EventType> = PublishProcessor.create<EventType>().toSerialized()
    private val threadPool: ExecutorService = Executors.newFixedThreadPool(1)

    /**
     * Property initializers run in order, so eventProcessor and threadPool must stay declared
     * above this line.
     */
    private var disposable: Disposable = startEventSync(calculatePeriod())

    enum class EventType {
        SaveEvent
    }


    private fun startEventSync(period: Long): Disposable {
        // Emits when a period elapses or once 500 signals have gathered, whichever comes first.
        // Timed buffers also emit empty lists, so stale cleanup runs every period even when no
        // events were saved.
        return eventProcessor
                .buffer(period, TimeUnit.MILLISECONDS, 500)
                .flatMapSingle {
                    localDataSource
                            .getStaleEventsCount()
                            .onErrorReturn { 0 }
                }
                .map { staleEventsCount ->
                    deleteStaleEvent(staleEventsCount)
                }
                .flatMapSingle {
                    // When the count is positive, the following range sets the number of page
                    // fetches, for example 250 events with a limit of 100 gives 250/100+1 = 3.
                    localDataSource
                            .getEventsCount()
                            .onErrorReturn { 0 }
                }
                .filter { it > 0 }
                .flatMap { eventCounts ->
                    Flowable
                            .range(0, eventCounts / localDataSource.eventQueryLimit + 1)
                }
                .flatMapSingle {
                    localDataSource
                            .getEvents()
                            .onErrorReturn { emptyList() }
                }
                .flatMapSingle { eventList ->
                    remoteDataSource
                            .saveEvents(eventList)
                            .onErrorReturn { emptyList() }
                }
                .observeOn(Schedulers.from(threadPool))
                .flatMapCompletable { sentEventList ->
                    localDataSource
                            .deleteEvents(sentEventList)
                            .onErrorComplete()
                }
                .subscribe({
                }, { throwable ->
                })
    }

    // Sync period in milliseconds, clamped between 10 minutes and 3 hours.
    private fun calculatePeriod(): Long {
        return appInfoHolder.getAppInfo()?.let {
            // For example, a period of 30 gives 30000, which is raised to 600000, and 7200 gives
            // 7200000, which is kept unchanged.
            val minimumPeriod = 600000L
            val maximumPeriod = 10800000L
            min(max(minimumPeriod, it.period * 1000L), maximumPeriod)
        } ?: 600000L
    }

    /**
     * Runs deleteStaleEvents once per page, rounding up. For example, 250 stale events with a
     * limit of 100 gives 2+1 = 3 calls, while 0 gives none. It subscribes on its own and discards
     * any errors.
     */
    fun deleteStaleEvent(staleEventsCount: Int) {
        val staleEventsLoopCount = staleEventsCount / localDataSource.eventQueryLimit
        Flowable
                .range(0, if (staleEventsCount % localDataSource.eventQueryLimit != 0) staleEventsLoopCount + 1 else staleEventsLoopCount)
                .flatMapCompletable {
                    localDataSource.deleteStaleEvents()
                }
                .subscribe({}, {})

    }

    override fun saveEvent(event: Event) {
        // If the mapper returns null, nothing is saved and no signal is sent.
        eventMapper.transform(event)?.let {
            // The save is queued on the same single thread that the pipeline's local deletions
            // observe on.
            localDataSource
                    .saveEvents(setOf(it))
                    .subscribeOn(Schedulers.from(threadPool))
                    .subscribe({
                        eventProcessor.onNext(EventType.SaveEvent)
                    }, {
                        // When the save fails, no signal is sent, so no sync is triggered for this
                        // event.
                        BuzzLog.w(TAG, "Failed to save the event.", it)
                    })
        }

    }

    companion object {
        private const val TAG = "EventsDataRepository"
    }

}
