/*
 * Parses the product name exactly; any other text, including lowercase, gives BUTTON.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * The product the app keys belong to.
 */
enum class SDKType {
    BUTTON, CASHMORE;

    companion object {
        fun from(sdkType: String): SDKType = entries.firstOrNull { it.name == sdkType } ?: BUTTON
    }
}
