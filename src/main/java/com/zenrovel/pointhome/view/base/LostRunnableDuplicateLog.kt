package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant message for skipping a lostRunnable registration that is already
 * scheduled.
 */
internal object LostRunnableDuplicateLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> NetworkCallback:: lostRunnable already scheduled, skipping duplicate registration" }
