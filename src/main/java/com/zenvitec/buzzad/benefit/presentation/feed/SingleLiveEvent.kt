/*
 * Wraps each observer so a value set once is delivered at most once. setValue raises a pending
 * flag, and the first observer callback that finds the flag raised clears it and passes the value
 * on.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events (a toast, a click): each value set reaches an observer once, and
 * an observer that comes back, as after a rotation, does not get it again.
 */
class SingleLiveEvent<T> : MutableLiveData<T> {
    /**
     * There is one flag for all observers, so when several are registered, the first one called
     * takes the value and the others skip it.
     */
    private val pending = AtomicBoolean(false)

    constructor() : super()

    constructor(value: T) : super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        // The flag is raised before the value is dispatched, because the wrapped observers check
        // it during dispatch. postValue also ends up here, on the main thread.
        pending.set(true)
        super.setValue(value)
    }
}
