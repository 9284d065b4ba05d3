package com.zenrovel.adcash

/**
 * 전면광고의 mediation 플랫폼과 연결 시 추가 설정이 필요한 항목들 설정
 */
object InterstitialMediationExtra
