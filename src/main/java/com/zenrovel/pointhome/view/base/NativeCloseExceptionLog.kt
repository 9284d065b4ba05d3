/*
 * Builds the handleNativeClose error line; a null exception message prints as null.
 */
package com.zenrovel.pointhome.view.base

/**  handleNativeClose 예외 로그 */
internal class NativeCloseExceptionLog(private val e: Exception) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleNativeClose Exception: ${e.message}"
}
