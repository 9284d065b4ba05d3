package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant onPaused trace message as a singleton String-returning function.
 */
internal object OnPausedLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> onPaused()" }
