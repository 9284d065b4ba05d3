/*
 * A code, app credentials and a retry interval in hours, defaulting to zero or empty.
 */
package com.zenrovel.cashblock.domain.model.publisher.entity

data class PublisherData(
    val code: Int = 0,
    val appID: String = "",
    val appSecret: String = "",
    val retryHours: Int = 0,
)
