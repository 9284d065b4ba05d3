package com.zenrovel.pointhome.view.base

/**
 * Formats an onResumed failure using the exception's toString(), so the class name appears too.
 */
internal class OnResumedErrorLog(private val exception: Exception) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> onResumed Exception: $exception" }
