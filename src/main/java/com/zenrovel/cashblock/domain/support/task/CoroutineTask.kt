/*
 * Runs work in the style of a background task: execute launches a coroutine on the main dispatcher
 * that calls onPreExecute, runs doInBackground on the IO dispatcher, then passes its result to
 * opPostExecute on the main dispatcher. Each execute replaces the stored job, so cancel reaches
 * only the latest run.
 */
package com.zenrovel.cashblock.domain.support.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Suppress("UNUSED")
abstract class CoroutineTask<Params, Result> {
    private var job: Job? = null
    private val coroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

    protected abstract fun doInBackground(vararg params: Params?): Result

    protected open fun onPreExecute() {
    }

    protected open fun opPostExecute(result: Result) {
    }

    fun cancel() {
        this.job?.let {
            if (it.isActive) it.cancel()
        }
    }

    fun cancelAll() {
        // After the scope is cancelled, later execute calls launch into a cancelled scope and
        // their blocks do not run.
        if (this.coroutineScope.isActive) this.coroutineScope.cancel()
    }

    fun execute(vararg params: Params?) {
        job = coroutineScope.launch {
            onPreExecute()
            val result = async(Dispatchers.IO) {
                doInBackground(*params)
            }
            opPostExecute(result.await())
        }
    }
}
