/*
 * Creates the queue lazily on first use with double-checked locking. The @Volatile read skips the
 * lock once the queue is set, and the second check inside synchronized stops two threads from
 * starting two queues. Requests go through NetworkTask, and cancellation is either by tag or for
 * everything.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File

/**
 * One Volley queue for the application; each request is tagged so it can be cancelled.
 */
internal object NetworkQueue {

    @Volatile
    private var queue: RequestQueue? = null

    private fun queue(context: Context): RequestQueue = queue ?: synchronized(this) {
        queue ?: RequestQueue(
            DiskBasedCache(File(context.applicationContext.cacheDir, "cashblock-volley")),
            BasicNetwork(HurlStack()),
        ).also {
            it.start()
            queue = it
        }
    }

    fun addToRequest(context: Context, request: NetworkRequest, response: (NetworkResponse) -> Unit) {
        queue(context).add(NetworkTask(request, response).createRequestQueue())
    }

    fun cancelToRequestAllQueue(context: Context) {
        queue(context).cancelAll { true }
    }

    fun cancelToRequestQueue(context: Context, tag: String) {
        queue(context).cancelAll(tag)
    }
}
