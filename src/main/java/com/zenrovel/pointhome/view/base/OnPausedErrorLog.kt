package com.zenrovel.pointhome.view.base

/**
 * Formats an onPaused failure using the exception's toString(), so the class name appears too.
 */
internal class OnPausedErrorLog(private val exception: Exception) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> onPaused Exception: $exception" }
