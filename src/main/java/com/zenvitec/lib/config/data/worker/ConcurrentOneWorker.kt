/*
 * Keeps the in-flight execution in the worker field as an AsyncSubject, which emits only its last
 * value once completed. Callers that subscribe before or after completion therefore get the same
 * single result. The work and all reads and writes of worker run on Schedulers.single(), so they
 * happen on one thread. doFinally clears worker, so the next run after a success or failure starts
 * a fresh execution.
 */
package com.zenvitec.lib.config.data.worker

import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.AsyncSubject

// Concurrent callers share a single in-flight execution of the work
class ConcurrentOneWorker<T : Any>(work: () -> T) : DefaultWorker<T>(work) {
    private var worker: AsyncSubject<T>? = null
    private val compositeDisposable = CompositeDisposable()

    override fun run(): Single<T> {
        return Single.create<T> { emitter ->
            if (worker == null) {
                val subject = AsyncSubject.create<T>()
                val disposable = Completable.fromCallable {
                    subject.onNext(work.invoke())
                    subject.onComplete()
                }
                    .doFinally {
                        worker = null
                    }
                    .subscribeOn(Schedulers.single())
                    .subscribe({
                        BuzzLog.d(TAG, "Work is completed")
                    }, {
                        BuzzLog.d(TAG, "Work is failed")
                        subject.onError(it)
                    })
                compositeDisposable.add(disposable)
                // This assignment comes after the work is scheduled but before the work can run.
                // The work is queued on the same single thread that is executing this block.
                worker = subject
            }
            val disposable = worker!!
                .subscribeOn(Schedulers.single())
                .subscribe({
                    emitter.onSuccess(it)
                }, {
                    emitter.tryOnError(it)
                })

            compositeDisposable.add(disposable)
        }.subscribeOn(Schedulers.single())
    }

    companion object {
        private const val TAG = "ConcurrentOneWorker"
    }
}
