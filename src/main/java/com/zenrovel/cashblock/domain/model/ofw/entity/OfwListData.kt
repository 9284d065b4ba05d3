/*
 * Point name and image. sections is declared in the body, so it is left out of equals and copy.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

data class OfwListData(
    val pointName: String = "",
    val pointImageURL: String = "",
) {
    val sections: MutableList<OfwSectionData> = mutableListOf()
}
