/*
 * Turns a text flag into a three-way visibility state for the privacy policy UI.
 */
package com.zenvitec.buzzad.benefit.privacy.data

enum class PrivacyPolicyUiState {
    VISIBLE,
    INVISIBLE,
    UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "True" or " true" gives UNKNOWN.
         */
        fun map(value: String): PrivacyPolicyUiState {
            return when (value) {
                "true" -> VISIBLE
                "false" -> INVISIBLE
                else -> {
                    UNKNOWN
                }
            }
        }
    }
}
