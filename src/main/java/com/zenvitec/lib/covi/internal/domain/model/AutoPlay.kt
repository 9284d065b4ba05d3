/*
 * Internal autoplay policy, with the same constants as BuzzCoviConfig.AutoPlay.
 */
package com.zenvitec.lib.covi.internal.domain.model

enum class AutoPlay {
    ENABLED, DISABLED, ON_WIFI
}
