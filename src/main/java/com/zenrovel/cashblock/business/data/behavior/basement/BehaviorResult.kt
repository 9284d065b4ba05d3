/*
 * Outcome of a behavior call: Success carries the mapped value, and Failure wraps the executor's
 * failure.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

sealed class BehaviorResult<T> {
    data class Success<T>(val result: T) : BehaviorResult<T>()
    /**
     * The internal constructor and postFailure mean failures are created only inside this module.
     */
    data class Failure<T> internal constructor(internal val failure: BehaviorExecutor.Failure) : BehaviorResult<T>()

    companion object {
        fun <T> postSuccess(result: T): BehaviorResult<T> = Success(result)
        internal fun <T> postFailure(failure: BehaviorExecutor.Failure): BehaviorResult<T> = Failure(failure)
    }
}
