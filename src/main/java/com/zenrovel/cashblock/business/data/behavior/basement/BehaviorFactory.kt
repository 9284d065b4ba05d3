/*
 * Response entity base: of passes the raw response text to the subclass mapper, which fills this
 * instance.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

import org.json.JSONException

internal abstract class BehaviorFactory {

    @Throws(JSONException::class)
    fun of(responseValue: String) {
        this.mapper(responseValue)
    }

    @Throws(JSONException::class)
    protected abstract fun mapper(responseValue: String)
}
