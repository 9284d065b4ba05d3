package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant handleExpireEvent trace message as a singleton String-returning function.
 */
internal object HandleExpireEventLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] handleExpireEvent called" }
