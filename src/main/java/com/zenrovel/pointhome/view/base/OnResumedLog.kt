package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant onResumed trace message as a singleton String-returning function.
 */
internal object OnResumedLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> onResumed()" }
