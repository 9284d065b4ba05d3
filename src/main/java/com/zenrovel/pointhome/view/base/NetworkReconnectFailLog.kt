package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant NetworkCallback reconnect-failure trace as a singleton String-returning
 * function.
 */
internal object NetworkReconnectFailLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> NetworkCallback:: networkReconnect Fail" }
