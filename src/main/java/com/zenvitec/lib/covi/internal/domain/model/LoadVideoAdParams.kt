/*
 * Everything needed to load one ad, keyed by videoAdKey. Data-class equality compares every field.
 */
package com.zenvitec.lib.covi.internal.domain.model

internal data class LoadVideoAdParams(
    val videoAdKey: String,
    val adId: String,
    val age: Int,
    val gender: Gender,
    val autoPlay: AutoPlay,
    val pcode: String,
    val category: String,
) {
    enum class Gender {
        MALE, FEMALE
    }
}
