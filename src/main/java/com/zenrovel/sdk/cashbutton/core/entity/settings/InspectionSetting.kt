package com.zenrovel.sdk.cashbutton.core.entity.settings

import org.joda.time.DateTime

/**
 * A maintenance period with its message and a link for more.
 */
data class InspectionSetting(
    val startDateTime: DateTime? = null,
    val endDateTime: DateTime? = null,
    val message: String = "",
    val link: String = ""
)
