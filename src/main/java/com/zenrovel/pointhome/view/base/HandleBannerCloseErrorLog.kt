package com.zenrovel.pointhome.view.base

/**
 * Formats a handleBannerClose failure message from exception.message, which prints as "null" when
 * absent.
 */
internal class HandleBannerCloseErrorLog(private val exception: Exception) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] handleBannerClose Exception: ${exception.message}" }
