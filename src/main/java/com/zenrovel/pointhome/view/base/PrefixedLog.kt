package com.zenrovel.pointhome.view.base

/**
 * Prepends the shared presenter tag and one space to any caller-supplied message text.
 */
internal class PrefixedLog(private val message: String) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] $message" }
