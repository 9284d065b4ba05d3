package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant unRegisterConnectivityManager trace message as a singleton
 * String-returning function.
 */
internal object UnRegisterConnectivityManagerLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> unRegisterConnectivityManager()" }
