/*
 * Supplies the constant clearWebViewFocus trace message as a singleton String-returning function.
 */
package com.zenrovel.pointhome.view.base

internal object ClearWebViewFocusLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> clearWebViewFocus()" }
