/*
 * Maps a message's "type" string to a handler kind; fromValue returns null for any string that is
 * not an exact match.
 */
package com.zenrovel.pointhome.builder.websdk.types

enum class ActionType(val value: String) {
    REQUEST("request"),
    AUTH("auth"),
    OPEN("open");


    companion object {
        fun fromValue(value: String): ActionType? {
            return entries.firstOrNull { it.value == value }
        }
    }

}
