package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant NetworkCallback connected trace as a singleton String-returning function.
 */
internal object NetworkConnectedLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> NetworkCallback:: connected" }
