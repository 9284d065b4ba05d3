package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant NetworkCallback network-lost trace as a singleton String-returning
 * function.
 */
internal object NetworkLostLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> NetworkCallback:: networkLost" }
