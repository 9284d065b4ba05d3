/*
 * Builds a flat, sectioned list from an Ofw list response. mapper walks the sections, then each
 * section's items and categories, and converts every item with makeItemEntity. Items marked
 * COMPLETED_REWARDED go into the section's completedItems, while the rest stay in section.items or
 * category.items. Header rows from makeItemEntityFirstSection and makeItemEntityFirstCategory are
 * put at index 0 of each kept section and category, and the position counters count only kept
 * ones. Last, a done header is put first in the completedItems of the first section that has any.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwCategoryData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwItemData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwJourneyStateType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwListData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwSectionData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwViewStateType
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

internal class ResOfwList : BehaviorFactory() {
    var result = OfwListData()
        private set

    /**
     * Maps one item object; sectionPosition and categoryPosition are not set here.
     */
    private fun makeItemEntity(item: JSONObject): OfwItemData {
        return OfwItemData(
            advertiseID = item.toStringValue("advertiseID"),
            productID = item.toStringValue("productID"),
            badgeIconURL = item.toStringValue("badgeIconUrl"),
            title = item.toStringValue("title"),
            displayTitle = item.toStringValue("displayTitle"),
            iconURL = item.toStringValue("iconUrl"),
            state = item.toIntValue("state"),
            userGuide = item.toStringValue("userGuide"),
            actionName = item.toStringValue("actionName"),
            reward = item.toIntValue("reward"),
            packageName = item.toStringValue("packageName"),
            journeyState = OfwJourneyStateType.from(item.toIntValue("journeyState")),
            actionBGColor = item.toStringValue("actionBGColor"),
            additionalDescription = item.toStringValue("additionalDescription"),
        )
    }

    /**
     * Builds the category header row with VIEW_TYPE_CATEGORY, storing the category id and name in
     * the section fields; mapper always passes both positions.
     */
    private fun makeItemEntityFirstCategory(category: OfwCategoryData, sectionPosition: Int = -1, categoryPosition: Int = -1): OfwItemData {
        return OfwItemData(
            sectionID = category.categoryId,
            sectionTitle = category.categoryName,
            viewStateType = OfwViewStateType.VIEW_TYPE_CATEGORY,
            sectionPosition = sectionPosition, categoryPosition = categoryPosition
        )
    }

    /**
     * Builds the section header row; categoryPosition is always -1 for this row.
     */
    private fun makeItemEntityFirstSection(section: OfwSectionData, sectionPosition: Int): OfwItemData {
        return OfwItemData(
            sectionID = section.sectionId,
            sectionName = section.sectionName,
            sectionTitle = section.sectionTitle,
            viewStateType = OfwViewStateType.VIEW_TYPE_SECTION,
            sectionPosition = sectionPosition, categoryPosition = -1
        )
    }

    override fun mapper(responseValue: String) {
        val dataObject = JSONObject(responseValue)

        // Counts only kept sections, so an empty section leaves no gap: if the second of three
        // sections is dropped, the third gets position 1.
        var sectionPosition = 0
        var section = OfwSectionData()
        result = OfwListData(
            pointName = dataObject.toStringValue("pointName"),
            pointImageURL = dataObject.toStringValue("pointImageUrl")
        )
        // Each pass assigns a fresh OfwSectionData, so lists never carry over from the previous
        // section.
        dataObject.toJSONArrayValue("sections")?.until { innerSections ->
            section = OfwSectionData(
                sectionId = innerSections.toStringValue("sectionID"),
                sectionName = innerSections.toStringValue("sectionName"),
                sectionTitle = innerSections.toStringValue("sectionTitle"),
                sectionSortOrder = innerSections.toIntValue("sectionSortOrder")
            )
            innerSections.toJSONArrayValue("items")?.until { innerSectionItems ->
                val data = makeItemEntity(innerSectionItems)
                data.sectionPosition = sectionPosition
                // Items directly under a section get categoryPosition -1, unlike the headers of
                // categories.
                data.categoryPosition = -1

                // Completed and rewarded items are kept out of the main item list.
                when (data.journeyState) {
                    OfwJourneyStateType.COMPLETED_REWARDED -> {
                        section.completedItems.add(data)
                    }

                    else -> {
                        section.items.add(data)
                    }
                }
            }
            // The header is built here but inserted only if the section turns out non-empty.
            val data = makeItemEntityFirstSection(section, sectionPosition)
            var categoryPosition = 0
            innerSections.toJSONArrayValue("categories")?.until { innerSectionCategories ->
                val category = OfwCategoryData(
                    categoryId = innerSectionCategories.toStringValue("categoryID"),
                    categoryName = innerSectionCategories.toStringValue("categoryName"),
                    categorySortOrder = innerSectionCategories.toIntValue("categorySortOrder")
                )
                innerSectionCategories.toJSONArrayValue("items")?.until { innerSectionCategoryItems ->
                    val item = makeItemEntity(innerSectionCategoryItems)
                    // Completed items inside a category go to the parent section's completedItems,
                    // not to the category.
                    if (item.journeyState == OfwJourneyStateType.COMPLETED_REWARDED) {
                        section.completedItems.add(item)
                    } else {
                        category.items.add(item)
                    }
                }
                val categoryData = makeItemEntityFirstCategory(category, sectionPosition, categoryPosition)
                // A category whose items were all completed, or which had none, is dropped and
                // does not advance categoryPosition. Otherwise its header goes first in its items.
                if (category.items.size > 0) {
                    category.items.add(index = 0, element = categoryData)
                    section.categories.add(category)
                    categoryPosition++
                }
            }

            // A section is kept if it has any item, category or completed item; even a section
            // with only completed items gets its header at index 0 of items.
            if (section.items.size > 0 || section.categories.size > 0 || section.completedItems.size > 0) {
                section.items.add(index = 0, element = data)
                result.sections.add(section)
                sectionPosition++
            }
        }

        // Built once after all sections, with no section or category position.
        val sectionFirst = OfwItemData(
            sectionName = "section_done",
            sectionTitle = "\uc801\ub9bd\uc644\ub8cc \ubc0f \ucc38\uc5ec \ubd88\uac00",
            viewStateType = OfwViewStateType.VIEW_TYPE_SECTION,
            sectionPosition = -1, categoryPosition = -1
        )
        // Only the first section with completed items gets this header, at index 0; if no section
        // has any, nothing is added.
        result.sections.firstOrNull { it.completedItems.size > 0 }?.completedItems?.add(index = 0, element = sectionFirst)

    }
}
