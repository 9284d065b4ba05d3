/*
 * Immutable record of six fields; as a data class, its equality and copy cover each field.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item

internal data class ContactRewardItemEntity(
    val contactID: String,
    val advertiseID: String,
    val title: String,
    val state: Int,
    val resultMsgType: Int,
    val customMsg: String,
)
