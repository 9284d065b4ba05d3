package com.zenrovel.cashblock.basement.model

/**
 * 사용자 프로필: 사용자 아이디, 출생연도, 성별.
 */
data class Profile(
    val userId: String,
    val birthYear: Int,
    val gender: Gender,
)
