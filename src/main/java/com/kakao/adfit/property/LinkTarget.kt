/*
 * Plain holder of a link's id, URL and click tracker list.
 */
package com.kakao.adfit.property

class LinkTarget(
    val id: String,
    val url: String,
    val clickTrackers: List<String>
)
