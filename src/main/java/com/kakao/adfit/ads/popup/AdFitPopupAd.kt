package com.kakao.adfit.ads.popup

/**
 * 전면 광고의 종류를 정의하는 추상 클래스입니다.
 *
 * @hide
 */
abstract class AdFitPopupAd {

    /**
     * 전면 광고의 타입을 나타냅니다.
     */
    abstract val type: Type

    /**
     * 전면 광고의 타입을 정의하는 enum입니다.
     */
    enum class Type {

        /**
         * 전환 타입의 전면 광고를 나타냅니다.
         */
        Transition,

        /**
         * 종료 타입의 전면 광고를 나타냅니다.
         */
        Exit
    }
}
