/*
 * Builds the updateInspectingStatus log text when invoked. It shows the requested flag and the
 * setting object, which prints as null when no setting is given.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting

internal class InspectingStatusMessage(private val inspecting: Boolean, private val inspectionSetting: InspectionSetting?) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateInspectingStatus { inspecting: $inspecting, inspectionSetting: $inspectionSetting }"
    }
}
