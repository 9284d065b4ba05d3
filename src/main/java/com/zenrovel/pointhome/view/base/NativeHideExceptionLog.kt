/*
 * Builds the handleNativeHide error line; null messages print as null.
 */
package com.zenrovel.pointhome.view.base

/**  handleNativeHide 예외 로그 */
internal class NativeHideExceptionLog(private val e: Exception) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleNativeHide Exception: ${e.message}"
}
