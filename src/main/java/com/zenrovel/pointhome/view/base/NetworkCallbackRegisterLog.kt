package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant NetworkCallback registration trace as a singleton String-returning
 * function.
 */
internal object NetworkCallbackRegisterLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> NetworkCallback:: register" }
