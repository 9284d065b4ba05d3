package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant resetScope trace message as a singleton String-returning function.
 */
internal object ResetScopeLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] resetScope called" }
