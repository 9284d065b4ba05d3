package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant NetworkCallback message recording that the lostRunnable was posted.
 */
internal object LostRunnablePostedLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> NetworkCallback:: lostRunnable posted" }
