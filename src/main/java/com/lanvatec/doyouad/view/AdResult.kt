/*
 * Outcome codes that AdWebClient and AdBridge pass to the ad event listener.
 */
package com.lanvatec.doyouad.view

/**
 * 광고 결과
 */
enum class AdResult {
    SUCCESS, FAIL, RELOAD
}
