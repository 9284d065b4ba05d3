/*
 * Holds the reward status the server returns; Gson reads the JSON field reward_status into result.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.google.gson.annotations.SerializedName

data class RewardStatusCheckResponse (
    @SerializedName("reward_status") val result: RewardStatus
) {
    /**
     * Gson matches each constant to the lowercase snake_case string on its annotation rather than
     * to its own name.
     */
    enum class RewardStatus {
        @SerializedName("receivable") RECEIVABLE,
        @SerializedName("not_requested") NOT_REQUESTED,
        @SerializedName("already_received") ALREADY_RECEIVED,
        @SerializedName("exhausted") EXHAUSTED,
        @SerializedName("invalid") INVALID,
        @SerializedName("pending") PENDING,
        @SerializedName("success") SUCCESS,
        @SerializedName("fail") FAIL,
        @SerializedName("not_issued") NOT_ISSUED
    }
}
