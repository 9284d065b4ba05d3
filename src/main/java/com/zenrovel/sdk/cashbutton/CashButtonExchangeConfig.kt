/*
 * Stays null until init is called. Because the setter is private, init is the only way to set it,
 * and each call replaces the listener.
 */
package com.zenrovel.sdk.cashbutton

/**
 * Keeps the host's listener for cash exchange requests.
 */
object CashButtonExchangeConfig {

    interface IExchangeListener

    var exchangeListener: IExchangeListener? = null
        private set

    fun init(listener: IExchangeListener) {
        exchangeListener = listener
    }
}
