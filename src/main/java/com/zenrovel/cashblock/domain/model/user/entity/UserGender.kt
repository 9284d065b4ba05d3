/*
 * Maps single-letter gender codes to constants, ignoring case in both lookup and comparison.
 */
package com.zenrovel.cashblock.domain.model.user.entity

enum class UserGender(val value: String) {
    MALE(value = "M"),
    FEMALE(value = "F");

    fun equals(other: String): Boolean = value.equals(other, true)

    companion object {
        // An unmatched code such as "X" yields MALE, while "f" yields FEMALE.
        fun from(value: String): UserGender =
            values().firstOrNull { it.value.equals(value, true) } ?: MALE
    }
}
