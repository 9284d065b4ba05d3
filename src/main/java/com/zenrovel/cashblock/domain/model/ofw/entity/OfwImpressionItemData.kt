/*
 * One impressed item with its product type, journey stage, click id and time, and reward. Every
 * field has a default, so a partially filled instance is still valid: the enums fall back to
 * UNKNOWN and NONE, and clickDateTime to null.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

import org.joda.time.DateTime

data class OfwImpressionItemData(
    val advertiseID: String = "",
    val productID: OfwProductType = OfwProductType.UNKNOWN,
    val title: String = "",
    val displayTitle: String = "",
    val iconURL: String = "",
    val state: Int = 0,
    val actionName: String = "",
    val userGuide: String = "",
    val reward: Int = 0,
    val packageName: String = "",
    val impressionID: String = "",
    val actionGuide: String = "",
    val journeyState: OfwJourneyStateType = OfwJourneyStateType.NONE,
    val clickID: String = "",
    val clickDateTime: DateTime? = null,
    val contactState: Int = 0,
)
