/*
 * Builds the handleNoNetwork error line; null messages print as null.
 */
package com.zenrovel.pointhome.view.base

/** handleNoNetwork 예외 로그 */
internal class NoNetworkExceptionLog(private val e: Exception) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] -> handleNoNetwork Exception: ${e.message}"
}
