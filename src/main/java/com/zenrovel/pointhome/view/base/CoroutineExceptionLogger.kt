/*
 * Logs uncaught coroutine exceptions at error level, acting as a context element registered under
 * the handler key passed to its constructor.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.utils.LogTracer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * CoroutineExceptionHandler that logs uncaught coroutine exceptions of the presenter.
 */
class CoroutineExceptionLogger(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The context argument is ignored; the text comes from CoroutineErrorLog, built inside the
        // lambda handed to LogTracer.e.
        LogTracer.e { CoroutineErrorLog(exception)() }
    }
}
