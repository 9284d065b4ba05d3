package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * One ad as the SDK's server hands it out.
 */
class Ad(
    val id: Int,
    val title: String?,
    val description: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("click_url") val clickUrl: String?,
    val reward: Int,
    @SerializedName("revenue_type") val revenueType: String?,
    @SerializedName("is_cps") val isCps: Boolean,
    @SerializedName("is_action_type_for_client") val isActionTypeForClient: Boolean,
    val product: Product?,
    val creative: Creative?,
    val extra: Map<String, Any>?,
    val payload: String?,
)
