/*
 * Holds a message and link with an optional time window; either bound of the window may be null.
 */
package com.zenrovel.cashblock.domain.basement.block

import org.joda.time.DateTime

data class BlockInspection(
    val fromDateTime: DateTime? = null,
    val toDateTime: DateTime? = null,
    val message: String,
    val link: String,
)
