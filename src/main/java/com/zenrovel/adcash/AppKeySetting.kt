package com.zenrovel.adcash

/**
 * Zenrovel Adcash 적용에 필요한 App key 정보.
 * @param appId 앱 아이디
 * @param appSecret 앱 시크릿
 * @param ageVerifier 연령인증 확인 기능.
 */
data class AppKeySetting(
    val appId: String,
    val appSecret: String,
    val ageVerifier: Boolean,
)
