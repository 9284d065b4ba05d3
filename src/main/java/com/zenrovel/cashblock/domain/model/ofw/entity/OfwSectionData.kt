/*
 * A section with a sort order. Its three mutable lists are declared in the body, so equals,
 * hashCode and copy ignore them, and a copy starts with all three lists empty.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

data class OfwSectionData(
    val sectionId: String = "",
    val sectionName: String = "",
    val sectionTitle: String = "",
    val sectionSortOrder: Int = 0,
) {
    val items: MutableList<OfwItemData> = mutableListOf()
    val completedItems: MutableList<OfwItemData> = mutableListOf()
    val categories: MutableList<OfwCategoryData> = mutableListOf()
}
