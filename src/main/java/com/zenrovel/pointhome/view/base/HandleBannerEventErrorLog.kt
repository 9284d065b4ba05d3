package com.zenrovel.pointhome.view.base

/**
 * Formats a handleBannerEvent failure message from exception.message, which prints as "null" when
 * absent.
 */
internal class HandleBannerEventErrorLog(private val exception: Exception) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] handleBannerEvent Exception: ${exception.message}" }
