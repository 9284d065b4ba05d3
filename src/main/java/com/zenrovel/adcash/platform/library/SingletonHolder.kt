package com.zenrovel.adcash.platform.library

open class SingletonHolder<T>(creator: () -> T) {

    private var creator: (() -> T)? = creator

    @Volatile
    private var instance: T? = null

    // Double-checked lazy creation; the creator is dropped once used
    fun instance(): T = instance ?: synchronized(this) {
        // Runs at most once, under the lock; a throwing creator is kept for a retry.
        instance ?: creator!!().also {
            instance = it
            creator = null
        }
    }

}
