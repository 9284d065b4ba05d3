package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant requestWebViewFocus trace message as a singleton String-returning
 * function.
 */
internal object RequestWebViewFocusLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> requestWebViewFocus()" }
