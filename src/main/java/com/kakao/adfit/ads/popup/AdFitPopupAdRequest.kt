package com.kakao.adfit.ads.popup

/**
 * [AdFitPopupAdLoader]에 사용되는 전면광고 요청 객체입니다.
 *
 */
class AdFitPopupAdRequest private constructor(
    val type: AdFitPopupAd.Type,
    val testModeEnabled: Boolean,
    val testOptions: Map<String, String>?
) {

    /**
     * 전면광고 요청 객체를 생성하는 [Builder] 객체입니다.
     *
     * @property type 전면 광고 타입입니다.
     *
     */
    class Builder(private var type: AdFitPopupAd.Type) {

        /**
         * Requests default to test mode off with no options unless a setter changes them.
         */
        private var testModeEnabled: Boolean = false
        private var testOptions: Map<String, String>? = null

        /**
         * 설정된 전면광고 타입 값으로 [AdFitPopupAdRequest] 객체를 생성합니다.
         *
         * @return [AdFitPopupAdRequest] 객체를 반환합니다.
         */
        fun build(): AdFitPopupAdRequest {
            // Later setter calls don't affect a request that is already built. The options map is
            // passed by reference, not copied.
            return AdFitPopupAdRequest(type, testModeEnabled, testOptions)
        }

        /**
         * 전면 광고 타입을 설정합니다.
         *
         * @param type 전면 광고 타입입니다.
         * @return [Builder] 객체를 반환합니다.
         */
        fun setPopupType(type: AdFitPopupAd.Type): Builder {
            this.type = type
            return this
        }

        /**
         * 테스트 모드 활성화 여부를 설정합니다.
         *
         * @param enabled 테스트 모드 활성화 여부입니다.
         * @return [Builder] 객체를 반환합니다.
         */
        fun setTestModeEnabled(enabled: Boolean): Builder {
            testModeEnabled = enabled
            return this
        }

        /**
         * 테스트 모드를 활성화하고 테스트 모드 옵션을 설정합니다.
         *
         * @param options 테스트 모드 옵션입니다.
         * @return [Builder] 객체를 반환합니다.
         */
        fun setTestOptions(options: Map<String, String>?): Builder {
            // Options turn test mode on even when they are null. A later setTestModeEnabled(false)
            // still turns it off and keeps the options.
            testModeEnabled = true
            testOptions = options
            return this
        }
    }

    companion object {

        /**
         * [AdFitPopupAdRequest.Builder]를 사용하여 전면광고 요청 객체를 생성합니다.
         *
         * @param type 전면 광고 타입을 지정합니다.
         * @param block [AdFitPopupAdRequest.Builder]를 사용하여 추가 설정을 수행하는 함수를 정의할 수 있습니다.
         *
         * @return 생성된 [AdFitPopupAdRequest] 객체를 반환합니다.
         */
        fun build(
            type: AdFitPopupAd.Type,
            block: Builder.() -> Unit = {}
        ): AdFitPopupAdRequest {
            // The block runs after the type is set, so a setPopupType call inside it overrides the
            // type argument.
            return Builder(type).apply(block).build()
        }
    }
}
