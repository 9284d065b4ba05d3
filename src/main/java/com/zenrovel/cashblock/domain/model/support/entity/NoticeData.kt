/*
 * A notice's id, title and content, each empty by default.
 */
package com.zenrovel.cashblock.domain.model.support.entity

data class NoticeData(
    val noticeID: String = "",
    val title: String = "",
    val content: String = "",
)
