/*
 * Carries the app and unit ids, ifa, SDK details and auth token for remote config requests. A
 * nested Builder sets the optional fields through chained calls and fills in the defaults on
 * build.
 */
package com.zenvitec.lib.config

data class ConfigParams(val appId: String, val unitId: String, val ifa: String? = null,
                        val sdkVersion: String? = null, val sdkVersionCode: Int = 0, val sdkName: String? = null,
                        val authToken: String? = null) {
    companion object {
        const val DEFAULT_UNIT_ID = "0"
    }

    /**
     * As a data class whose constructor holds only appId, its equals and hashCode compare appId
     * alone, whatever the other fields hold.
     */
    data class Builder(val appId: String) {

        private var unitId: String? = null
        private var ifa: String? = null
        private var sdkVersion: String? = null
        private var sdkVersionCode: Int = 0
        private var sdkName: String? = null
        private var authToken: String? = null

        fun unitId(unitId: String?) = apply { this.unitId = unitId }
        fun ifa(ifa: String?) = apply { this.ifa = ifa }
        fun sdkVersion(sdkVersion: String?) = apply { this.sdkVersion = sdkVersion }
        fun sdkVersionCode(sdkVersionCode: Int) = apply { this.sdkVersionCode = sdkVersionCode }
        fun sdkName(sdkName: String?) = apply { this.sdkName = sdkName }
        fun authToken(authToken: String?) = apply { this.authToken = authToken }

        /**
         * A unit id left null becomes DEFAULT_UNIT_ID, "0"; sdkVersionCode stays 0 unless it is
         * set.
         */
        fun build() = ConfigParams(
            appId = this.appId,
            unitId = this.unitId ?: DEFAULT_UNIT_ID,
            ifa = this.ifa,
            sdkVersion = this.sdkVersion,
            sdkVersionCode = this.sdkVersionCode,
            sdkName = this.sdkName,
            authToken = this.authToken
        )
    }
}
