package com.kakao.adfit.a

import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy

public object G {
    /**
     * Starts as WIFI_ONLY and is changed only by a(policy).
     */
    private var c: com.kakao.adfit.c.VideoAutoPlayPolicy = com.kakao.adfit.c.VideoAutoPlayPolicy.WIFI_ONLY
    /**
     * Fixed at WIFI_ONLY, and a(policy) never updates it.
     */
    private val b: AdFitVideoAutoPlayPolicy = AdFitVideoAutoPlayPolicy.WIFI_ONLY

    public fun a(): com.kakao.adfit.c.VideoAutoPlayPolicy {
        return c
    }

    public fun b(): AdFitVideoAutoPlayPolicy {
        return b
    }

    public fun a(policy: com.kakao.adfit.c.VideoAutoPlayPolicy) {
        this.c = policy
    }

    /**
     * Maps each public policy onto the internal constant of the same name. The when lists every
     * case, so a new enum entry won't compile until it is mapped.
     */
    public fun a(policy: AdFitVideoAutoPlayPolicy): com.kakao.adfit.c.VideoAutoPlayPolicy {
        return when (policy) {
            AdFitVideoAutoPlayPolicy.NONE -> com.kakao.adfit.c.VideoAutoPlayPolicy.NONE
            AdFitVideoAutoPlayPolicy.WIFI_ONLY -> com.kakao.adfit.c.VideoAutoPlayPolicy.WIFI_ONLY
            AdFitVideoAutoPlayPolicy.ALWAYS -> com.kakao.adfit.c.VideoAutoPlayPolicy.ALWAYS
        }
    }
}
