package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant registerConnectivityManager trace message as a singleton String-returning
 * function.
 */
internal object RegisterConnectivityManagerLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> registerConnectivityManager()" }
