/*
 * Both getters return a private flag that no code here changes from false.
 */
package com.kakao.adfit.util

/**
 * Demo and debug modes of the SDK; nothing in this build turns them on.
 */
object DebugFlags {
    private var demo = false
    private var debug = false

    fun isDemoEnabled() = demo

    fun isDebugEnabled() = debug
}
