package com.zenvitec.buzzad.benefit.roulette

/**
 * RouletteBIEventListener가 더 이상 사용되지 않습니다.
 */
@Deprecated(
    "RouletteBIEventListener가 더 이상 사용되지 않습니다.",
)
/**
 * Kept only so existing implementations still compile.
 */
interface RouletteBIEventListener {

    fun trackEvent(message: String)
}
