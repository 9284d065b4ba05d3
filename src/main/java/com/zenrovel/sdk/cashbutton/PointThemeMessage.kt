/*
 * Builds the updatePointTheme log text when invoked, recording the requested type even when the
 * type causes no change.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType

internal class PointThemeMessage(private val type: PointThemeType) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updatePointTheme { type: $type }"
    }
}
