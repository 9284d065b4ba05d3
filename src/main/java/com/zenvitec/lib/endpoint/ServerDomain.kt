/*
 * Identifiers for the SDK's separate server domains.
 */
package com.zenvitec.lib.endpoint

enum class ServerDomain {
    BASE, INQUIRY, AUTH, LOTTERY, OFFERWALL, BOOSTER_API, BUZZSCREEN_BASE
}
