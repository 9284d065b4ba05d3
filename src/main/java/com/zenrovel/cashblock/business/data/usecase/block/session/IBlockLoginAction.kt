/*
 * Callback for a block login: success carries nothing, failure carries a message.
 */
package com.zenrovel.cashblock.business.data.usecase.block.session

interface IBlockLoginAction {
    fun onSuccess()
    fun onFailure(message: String)
}
