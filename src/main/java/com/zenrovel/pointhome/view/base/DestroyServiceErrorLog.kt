package com.zenrovel.pointhome.view.base

/**
 * Formats a destroyService error message from exception.message, which prints as "null" when
 * absent.
 */
internal class DestroyServiceErrorLog(private val exception: Exception) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] -> destroyService 예외: ${exception.message}" }
