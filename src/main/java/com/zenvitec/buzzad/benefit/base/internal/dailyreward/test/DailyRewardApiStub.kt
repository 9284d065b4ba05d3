/*
 * Stands in for the daily reward remote API by returning fixed responses parsed from embedded
 * JSON, with no network call. fetchDailyReward always yields a state with 1 of 5 days attended and
 * today not yet attended. requestRewardAttendance always yields 4 of 5 days attended, attended
 * today, and a toast message, whatever arguments are passed. Each call parses its JSON afresh with
 * a new Gson instance and wraps the result in an already-completed Single, so the two methods
 * share no state and can be called in any order.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.test

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote.DailyRewardApi
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote.DailyRewardResponseDto
import com.google.gson.Gson
import io.reactivex.Single

internal class DailyRewardApiStub : DailyRewardApi {

    /**
     * Pre-attendance state: is_attended_today is false and toast_message is null, so a consumer
     * sees a page with nothing claimed yet.
     */
    private val dailyRewardSuccessJson =
        """    {
        "page_type": "daily_reward_a_01",
        "page_id": "52f3a1c6-ab9b-44ce-b87c-9456e1217148",
        "page_detail": {
            "attended_days": 1,
            "entry_description": "바텀시트 테스트 입니다~",
            "is_attended_today": false,
            "max_attendable_days": 5,
            "notice": [
                "[테스트] 체크인 이벤트는 매일 12:00AM 부터 다음날 11:59PM 까지 참여할 수 있습니다.",
                "모바일 기종 및 OS 환경에 따라 화면이 잘 보이지 않을 수 있습니다. 화면이 잘 보이지 않으면 OS를 업데이트해 주세요.",
                "출석체크에 참여했는데도 포인트를 받지 못했다면 메뉴에 [문의하기]를 통해 문의를 접수해 주세요.",
                "부정한 방법으로 포인트를 받은 사실이 확인되면, 당사에서 회원의 포인트 회수 또는 계정 이용 정지 등의 조치를 취할 수 있습니다.",
                "해당 이벤트는 당사 사정에 따라 고지 없이 변경 또는 종료될 수 있습니다."
            ],
            "reward_callback": "sdk/100000043/promotions/52f3a1c6-ab9b-44ce-b87c-9456e1217148/page/click/cGV0ZXIx?field=asset",
            "reward_point_amount": 2,
            "toast_message": null,
            "tooltip_message": "툴팁 테스트"
        },
        "page_details_v2": {}
    }"""

    /**
     * Post-attendance state; the toast text uses a string template around a surrogate-pair escape
     * because raw strings do not process escapes on their own.
     */
    private val requestAttendanceSuccessJson =
        """    {
        "page_type": "daily_reward_a_01",
        "page_id": "52f3a1c6-ab9b-44ce-b87c-9456e1217148",
        "page_detail": {
            "attended_days": 4,
            "entry_description": "바텀시트 테스트 입니다~",
            "is_attended_today": true,
            "max_attendable_days": 5,
            "notice": [
                "[테스트] 체크인 이벤트는 매일 12:00AM 부터 다음날 11:59PM 까지 참여할 수 있습니다.",
                "모바일 기종 및 OS 환경에 따라 화면이 잘 보이지 않을 수 있습니다. 화면이 잘 보이지 않으면 OS를 업데이트해 주세요.",
                "출석체크에 참여했는데도 포인트를 받지 못했다면 메뉴에 [문의하기]를 통해 문의를 접수해 주세요.",
                "부정한 방법으로 포인트를 받은 사실이 확인되면, 당사에서 회원의 포인트 회수 또는 계정 이용 정지 등의 조치를 취할 수 있습니다.",
                "해당 이벤트는 당사 사정에 따라 고지 없이 변경 또는 종료될 수 있습니다."
            ],
            "reward_callback": "sdk/100000043/promotions/52f3a1c6-ab9b-44ce-b87c-9456e1217148/page/click/cGV0ZXIx?field=asset",
            "reward_point_amount": 2,
            "toast_message": "출석체크 완료! 2P 받았어요 ${"\uD83D\uDE4C"}",
            "tooltip_message": "툴팁 테스트"
        },
        "page_details_v2": {}
    }"""

    /**
     * Parsing happens eagerly, before Single.just is called, so malformed JSON would throw from
     * this method rather than arrive as a Single error.
     */
    private fun dailyRewardSuccess(): Single<DailyRewardResponseDto> {
        val gson = Gson()

        return Single.just(
            gson.fromJson(
                dailyRewardSuccessJson,
                DailyRewardResponseDto::class.java
            )
        )
    }

    private fun requestAttendanceSuccess(): Single<DailyRewardResponseDto> {
        val gson = Gson()

        return Single.just(
            gson.fromJson(
                requestAttendanceSuccessJson,
                DailyRewardResponseDto::class.java
            )
        )
    }

    /**
     * All four arguments are ignored, so the result is the same on every call.
     */
    override fun fetchDailyReward(
        authToken: String,
        unitId: String,
        userId: String,
        appId: String
    ): Single<DailyRewardResponseDto> {
        return dailyRewardSuccess()
    }

    /**
     * rewardPath is ignored, so the reward_callback from the fetched data is never checked.
     * attended_days goes from 1 in the fetched state to 4 here rather than advancing by one.
     */
    override fun requestRewardAttendance(
        authToken: String,
        unitId: String,
        rewardPath: String
    ): Single<DailyRewardResponseDto> {
        return requestAttendanceSuccess()
    }
}
