package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant destroyService entry trace as a singleton String-returning function
 * object.
 */
internal object DestroyServiceCalledLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> destroyService() called" }
