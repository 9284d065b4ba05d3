/*
 * AdLoadBase only namespaces its callback class, whose defaults return the given timeout, count as
 * valid and let load succeed; subclasses override these.
 */
package com.kakao.adfit.config

/**
 * A loaded ad that still has work before it can be shown.
 */
class AdLoadBase {

    open class AdLoadBaseCallback(val id: String, val dspId: String, private val timeout: Long) {
        /** How long the ad stays usable, ms (0 = no limit). */
        open fun expiredTime(): Long = timeout

        open fun isValid(): Boolean = true

        /** Prepares the ad; false when it cannot be shown. */
        open suspend fun load(): Any? = true
    }
}
