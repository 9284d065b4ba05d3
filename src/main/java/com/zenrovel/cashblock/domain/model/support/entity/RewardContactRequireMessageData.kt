/*
 * A required-message text, empty by default.
 */
package com.zenrovel.cashblock.domain.model.support.entity

data class RewardContactRequireMessageData(val message: String = "")
