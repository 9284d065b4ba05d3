/*
 * Builds the normalizeUrl error line; null messages print as null.
 */
package com.zenrovel.pointhome.view.base

/** normalizeUrl 예외 로그 */
internal class NormalizeUrlExceptionLog(private val e: Exception) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] normalizeUrl Exception: ${e.message}"
}
