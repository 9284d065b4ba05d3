/*
 * Holds a user's profile, which counts as valid only with a non-empty id and a birth year above
 * zero.
 */
package com.zenrovel.cashblock.domain.model.user.entity

data class UserProfile(
    val userId: String,
    val birthYear: Int,
    val gender: UserGender,
    val ageVerifiedType: AgeVerifiedType? = null
) {
    val isValid: Boolean get() = userId.isNotEmpty() && birthYear > 0
}
