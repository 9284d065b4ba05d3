/*
 * Builds the handleNativeEvent error line; a null exception message prints as null.
 */
package com.zenrovel.pointhome.view.base

/**  handleNativeEvent 예외 로그 */
internal class NativeEventExceptionLog(private val e: Exception) : () -> String {
    override fun invoke() = "[BasePointHomePresenter] handleNativeEvent Exception: ${e.message}"
}
