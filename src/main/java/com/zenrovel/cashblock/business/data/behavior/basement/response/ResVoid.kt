/*
 * Response type for bodiless calls: mapping ignores the response text and yields Unit.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory

internal class ResVoid : BehaviorFactory() {
    val result: Unit = Unit
    override fun mapper(responseValue: String): Unit {
        return Unit
    }
}
