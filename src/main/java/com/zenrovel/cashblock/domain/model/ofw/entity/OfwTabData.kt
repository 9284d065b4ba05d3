/*
 * A tab with a list type, sort order and a list of section strings.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

data class OfwTabData(
    val tabID: String,
    val tabName: String,
    val listType: Int,
    val sortOrder: Int,
    val sectionList: List<String>,
)
