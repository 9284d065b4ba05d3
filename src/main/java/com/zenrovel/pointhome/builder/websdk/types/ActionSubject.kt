/*
 * Maps subject strings from web messages to constants; fromValue needs an exact, case-sensitive
 * match and returns null otherwise.
 */
package com.zenrovel.pointhome.builder.websdk.types

enum class ActionSubject(val value: String) {
    ADID("adid"),
    TOKEN("token"),
    REQUEST("request"),
    EXPIRE("expire"),
    SETTING("setting");

    companion object {
        fun fromValue(value: String): ActionSubject? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
