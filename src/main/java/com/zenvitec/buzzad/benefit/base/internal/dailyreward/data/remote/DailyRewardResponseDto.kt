/*
 * Gson fills the PageDetail fields from the snake_case keys of the "page_detail" JSON object.
 * toDailyReward then splits those fields into the domain model's Details and EntryPoint parts. It
 * passes null for every slot this response does not supply.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.google.gson.annotations.SerializedName

internal data class DailyRewardResponseDto(
    @SerializedName("page_detail") val pageDetail: PageDetail,
) {
    /**
     * The constructor arguments are positional, so their order must match DailyReward.Details and
     * DailyReward.EntryPoint exactly. Swapping two values of the same type, such as attendedDays
     * and maxAttendableDays, would still compile but would map the wrong data.
     */
    fun toDailyReward() = DailyReward(
        DailyReward.Details(
            null,
            null,
            pageDetail.attendedDays,
            pageDetail.maxAttendableDays,
            pageDetail.rewardPointAmount,
            pageDetail.tooltipMessage,
            pageDetail.notice,
            pageDetail.toastMessage,
        ),
        DailyReward.EntryPoint(
            pageDetail.isAttendedToday,
            pageDetail.rewardCallback,
            null,
            null,
            pageDetail.entryDescription,
            null,
            null,
        ),
    )

    /**
     * toastMessage is the only field declared nullable here. Every other field is typed as
     * non-null.
     */
    data class PageDetail(
        @SerializedName("is_attended_today") val isAttendedToday: Boolean,
        @SerializedName("entry_description") val entryDescription: String,
        @SerializedName("tooltip_message") val tooltipMessage: String,
        @SerializedName("reward_callback") val rewardCallback: String,
        @SerializedName("notice") val notice: List<String>,
        @SerializedName("attended_days") val attendedDays: Int,
        @SerializedName("max_attendable_days") val maxAttendableDays: Int,
        @SerializedName("reward_point_amount") val rewardPointAmount: Int,
        @SerializedName("toast_message") val toastMessage: String?,
    )
}
