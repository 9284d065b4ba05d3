/*
 * Supplies the fixed back-key log message as a singleton, zero-argument, String-returning function
 * object.
 */
package com.zenrovel.pointhome.view.base

internal object BackKeyPressedLog : () -> String { override fun invoke(): String = "[BasePointHomePresenter] Back key pressed - handling back press" }
