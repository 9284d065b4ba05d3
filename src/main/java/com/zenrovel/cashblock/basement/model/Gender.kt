/*
 * Gender with its one-letter code: "M" for MALE, "F" for FEMALE.
 */
package com.zenrovel.cashblock.basement.model

enum class Gender(val value: String) {
    MALE(value = "M"),
    FEMALE(value = "F"),
}
