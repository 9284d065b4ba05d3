/*
 * Invokes the work as soon as run is called, then wraps its result.
 */
package com.zenvitec.lib.config.data.worker

import io.reactivex.Single

open class DefaultWorker<T>(
    protected val work: () -> T
) {

    open fun run(): Single<T> {
        return Single.just(work.invoke())
    }
}
