/*
 * One list item with display text, reward, journey stage and the section it belongs to.
 * viewStateType tells whether the item is placed under a section or a category, with section as
 * the default.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

/**
 * sectionPosition and categoryPosition are var constructor properties, so they can be changed
 * after creation. Because they take part in equals and hashCode, changing them changes equality.
 */
data class OfwItemData(
    val advertiseID: String = "",
    val productID: String = "",
    val badgeIconURL: String = "",
    val title: String = "",
    val displayTitle: String = "",
    val iconURL: String = "",
    val state: Int = 0,
    val userGuide: String = "",
    val actionName: String = "",
    val reward: Int = 0,
    val packageName: String = "",
    val journeyState: OfwJourneyStateType = OfwJourneyStateType.NONE,
    val actionBGColor: String = "",
    val additionalDescription: String = "",
    val sectionID: String = "",
    val sectionName: String = "",
    val sectionTitle: String = "",
    val viewStateType: OfwViewStateType = OfwViewStateType.VIEW_TYPE_SECTION,
    var sectionPosition: Int = 0,
    var categoryPosition: Int = 0,
)
