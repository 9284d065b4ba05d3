/*
 * Builds the handleNativeMove error line; null messages print as null.
 */
package com.zenrovel.pointhome.view.base

/**  handleNativeMove 예외 로그 */
internal class NativeMoveExceptionLog(private val e: Exception) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleNativeMove Exception: ${e.message}"
}
