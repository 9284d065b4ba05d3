/*
 * The outcome handed to interactor callers. The Failure constructor and its error are internal, so
 * only this module creates failures or reads the raw error.
 */
package com.zenrovel.cashblock.business.data.interact.basement

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor

sealed class InteractDataResult<T> {
    data class Success<T>(val contract: T) : InteractDataResult<T>()

    /**
     * error is the behavior's failure (status, server code, body); message is its text to show.
     */
    data class Failure<T> internal constructor(internal val error: BehaviorExecutor.Failure, val message: String) : InteractDataResult<T>()
}
