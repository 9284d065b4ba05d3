package com.zenrovel.adcash.platform.library

import android.content.Context

open class SingletonContextHolder<T>(creator: (Context) -> T) {
    private var creator: ((Context) -> T)? = creator

    @Volatile
    private var instance: T? = null

    // Double-checked lazy creation with the application context; the creator is dropped once used
    fun instance(context: Context): T = instance ?: synchronized(this) {
        // The application context keeps an Activity from being held; later calls ignore their
        // context.
        instance ?: creator!!(context.applicationContext).also {
            instance = it
            creator = null
        }
    }
}
