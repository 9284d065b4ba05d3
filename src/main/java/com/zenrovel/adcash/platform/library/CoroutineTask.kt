/*
 * Runs one blocking computation off the main thread, with hooks on the main thread before and
 * after it. Subclasses implement doInBackground, and execute launches it in a lazily built
 * main-dispatcher scope. The job is kept for cancel, while cancelAll cancels the whole scope.
 */
package com.zenrovel.adcash.platform.library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class CoroutineTask<Params, Result> {

    /**
     * Holds only the latest execute call's job, so cancel can reach only that one.
     */
    private var job: Job? = null

    private val coroutineScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

    protected abstract fun doInBackground(vararg p: Params?): Result

    protected open fun onPreExecute() = Unit
    protected open fun onPostExecute(result: Result) = Unit

    // Runs onPreExecute/onPostExecute on the main thread and doInBackground on the IO dispatcher
    fun execute(vararg params: Params?) {
        job = coroutineScope.launch {
            onPreExecute()
            val result = async(Dispatchers.IO) {
                doInBackground(*params)
            }.await()
            onPostExecute(result)
        }
    }

    fun cancel() {
        job?.takeIf { it.isActive }?.let {
            it.cancel()
        }
    }

    fun cancelAll() {
        // A cancelled scope stays cancelled, so later execute calls start no work.
        if (coroutineScope.isActive) {
            coroutineScope.cancel()
        }
    }

}
