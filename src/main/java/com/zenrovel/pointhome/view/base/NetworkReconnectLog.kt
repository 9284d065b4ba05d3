package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant NetworkCallback reconnect trace as a singleton String-returning function.
 */
internal object NetworkReconnectLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> NetworkCallback:: reconnect" }
