/*
 * A category with a sort order. items is declared in the body, so equals, hashCode and copy ignore
 * it, and a copy starts with an empty list.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

data class OfwCategoryData(
    val categoryId: String,
    val categoryName: String,
    val categorySortOrder: Int,
) {
    val items: MutableList<OfwItemData> = mutableListOf()
}
