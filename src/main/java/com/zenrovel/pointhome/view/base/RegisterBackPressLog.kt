package com.zenrovel.pointhome.view.base

/**
 * Supplies the constant registerBackPress trace message as a singleton String-returning function.
 */
internal object RegisterBackPressLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] registerBackPress called" }
