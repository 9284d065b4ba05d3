/*
 * Parses the URL once and appends to it. Existing parameters stay and values are percent-encoded;
 * for example, campaignExtra("a b") adds campaign_extra=a%20b.
 */
package com.zenvitec.buzzad.benefit.core.ad

import android.net.Uri

/**
 * Adds the campaign and the user's device to an ad's click URL.
 */
class ClickUrlBuilder(clickUrl: String) {
    private val builder = Uri.parse(clickUrl).buildUpon()

    fun campaignExtra(extra: String) = apply { builder.appendQueryParameter("campaign_extra", extra) }
    fun campaignPayload(payload: String) = apply { builder.appendQueryParameter("campaign_payload", payload) }
    fun packageName(packageName: String) = apply { builder.appendQueryParameter("package_name", packageName) }
    /**
     * A null token adds nothing, and calling any setter twice adds its parameter twice.
     */
    fun unitDeviceToken(token: String?) = apply { if (token != null) builder.appendQueryParameter("unit_device_token", token) }
    fun deviceId(deviceId: Int) = apply { builder.appendQueryParameter("device_id", deviceId.toString()) }

    fun build(): String = builder.build().toString()
}
