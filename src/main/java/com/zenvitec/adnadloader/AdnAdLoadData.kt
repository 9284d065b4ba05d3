/*
 * Holds immutable ad-request settings for one ad network and placement. Instances can only come
 * from the nested Builder, because the constructor is private. The Builder takes the network and
 * placement id up front and collects the optional icon position, autoplay policy, publisher id and
 * referral url through chained setters. build then copies them into a new instance.
 */
package com.zenvitec.adnadloader

class AdnAdLoadData private constructor(
        private val network: AdnNetwork,
        val placementId: String,
        val adInfoIconPosition: AdInfoIconPosition?,
        val autoPlayPolicy: AutoPlayPolicy?,
        val publisherId: String?,
        val referralUrl: String?
) {

    /**
     * Read-only public view of the private network field.
     */
    val type: AdnNetwork
        get() = network

    /**
     * As a data class, its equality and hashCode depend only on type and placementId, not on the
     * optional values set later.
     */
    data class Builder(val type: AdnNetwork, val placementId: String) {
        private var adInfoIconPosition: AdInfoIconPosition? = null
        private var autoPlayPolicy: AutoPlayPolicy? = null
        private var publisherId: String? = null
        private var referralUrl: String? = null

        fun build(): AdnAdLoadData {
            return AdnAdLoadData(this.type,
                    this.placementId,
                    this.adInfoIconPosition,
                    this.autoPlayPolicy,
                    this.publisherId,
                    this.referralUrl
            )
        }

        /**
         * Each setter returns the same Builder for chaining; passing null clears a value set
         * before.
         */
        fun setAdInfoIconPosition(position: AdInfoIconPosition?): Builder {
            this.adInfoIconPosition = position
            return this
        }

        fun setAutoPlayPolicy(policy: AutoPlayPolicy?): Builder {
            this.autoPlayPolicy = policy
            return this
        }

        fun setPublisherId(publisherId: String?): Builder {
            this.publisherId = publisherId
            return this
        }

        fun setReferralUrl(referralUrl: String?): Builder {
            this.referralUrl = referralUrl
            return this
        }

    }

    enum class AdnNetwork {
        ADFIT_BANNER,
        ADFIT_NATIVE,
        FIVE_BANNER,
        IGAWORKS_NATIVE,
        IGAWORKS_BANNER
    }

    enum class AdInfoIconPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    enum class AutoPlayPolicy {
        DISABLED, ENABLED, ON_WIFI
    }
}
