/*
 * A process-wide holder for the internal video autoplay policy. getPolicy returns whatever
 * setPolicy last stored, and toPolicy converts the public enum into the internal one.
 */
package com.kakao.adfit.a

import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy

public object VideoAutoPlaySettings {
    /**
     * Starts as WIFI_ONLY and is changed only by setPolicy(policy).
     */
    private var policy: com.kakao.adfit.c.VideoAutoPlayPolicy = com.kakao.adfit.c.VideoAutoPlayPolicy.WIFI_ONLY
    /**
     * Fixed at WIFI_ONLY, and setPolicy(policy) never updates it.
     */
    private val publicPolicy: AdFitVideoAutoPlayPolicy = AdFitVideoAutoPlayPolicy.WIFI_ONLY

    public fun getPolicy(): com.kakao.adfit.c.VideoAutoPlayPolicy {
        return policy
    }

    public fun getPublicPolicy(): AdFitVideoAutoPlayPolicy {
        return publicPolicy
    }

    public fun setPolicy(policy: com.kakao.adfit.c.VideoAutoPlayPolicy) {
        this.policy = policy
    }

    /**
     * Maps each public policy onto the internal constant of the same name. The when lists every
     * case, so a new enum entry won't compile until it is mapped.
     */
    public fun toPolicy(policy: AdFitVideoAutoPlayPolicy): com.kakao.adfit.c.VideoAutoPlayPolicy {
        // The when is an expression over an enum, so it needs no else branch.
        return when (policy) {
            AdFitVideoAutoPlayPolicy.NONE -> com.kakao.adfit.c.VideoAutoPlayPolicy.NONE
            AdFitVideoAutoPlayPolicy.WIFI_ONLY -> com.kakao.adfit.c.VideoAutoPlayPolicy.WIFI_ONLY
            AdFitVideoAutoPlayPolicy.ALWAYS -> com.kakao.adfit.c.VideoAutoPlayPolicy.ALWAYS
        }
    }
}
