/*
 * Whether an item is laid out under a section or a category.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

enum class OfwViewStateType {
    VIEW_TYPE_SECTION,
    VIEW_TYPE_CATEGORY,
}
