package com.zenrovel.pointhome.view.base

/**
 * Formats a handleBannerHide failure message from exception.message, which prints as "null" when
 * absent.
 */
internal class HandleBannerHideErrorLog(private val exception: Exception) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] handleBannerHide Exception: ${exception.message}" }
