/*
 * Formats a coroutine error message from the throwable's message, printing "null" when it has
 * none.
 */
package com.zenrovel.pointhome.view.base

internal class CoroutineErrorLog(private val throwable: Throwable) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] Coroutine error: ${throwable.message}" }
