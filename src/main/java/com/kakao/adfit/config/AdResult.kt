/*
 * Holds either a success value or a Throwable. Failure is typed Nothing, so it fits any
 * AdResult<T>.
 */
package com.kakao.adfit.config

sealed class AdResult<out T> {
    class Success<T>(val value: T) : AdResult<T>()
    class Failure(val exception: Throwable) : AdResult<Nothing>()
}
