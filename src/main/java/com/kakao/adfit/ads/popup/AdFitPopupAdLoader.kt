package com.kakao.adfit.ads.popup

import android.content.Context
import android.os.Looper
import com.kakao.adfit.common.AdFitSdk

/**
 * 전면 광고 요청 및 인터페이스를 정의하는 추상 클래스입니다.
 *
 * @hide
 *
 */

abstract class AdFitPopupAdLoader {

    /**
     * 전면 광고가 삭제되었는지 여부를 나타냅니다.
     */
    var isDestroyed: Boolean = false
        private set

    /**
     * 전면 광고가 로딩 중인지 여부를 확인합니다.
     *
     * @return 로딩 중이면 `true`, 그렇지 않으면 `false`를 반환합니다.
     */
    abstract fun isLoading(): Boolean

    /**
     * 전면 광고를 로드합니다.
     *
     * @param request 전면 광고 요청 모델입니다.
     * @param listener 전면 광고 로드 완료 상태 관찰을 위한 리스너입니다.
     *
     * @return 로드가 수락되었으면 `true`, 그렇지 않으면 `false`를 반환합니다.
     */
    abstract fun loadAd(request: AdFitPopupAdRequest, listener: OnAdLoadListener?): Boolean

    /**
     * 전면 광고 요청이 요청 정책에 의해 차단되었는지 여부를 반환합니다.
     *
     * @return 차단된 경우 true, 그렇지 않은 경우 false를 반환합니다.
     */
    abstract fun isBlockedByRequestPolicy(): Boolean

    /**
     * 전면 광고 요청 정책을 테스트 용도로 삭제합니다.
     */
    abstract fun clearRequestPoliciesForTest()

    /**
     * 전면 광고를 삭제합니다.
     */
    fun destroy() {
        // The flag is only ever set to true, so a destroyed loader stays destroyed.
        isDestroyed = true
    }

    /**
     * 전면 광고 로드 완료 상태를 관찰하기 위한 인터페이스입니다.
     *
     */
    interface OnAdLoadListener {

        /**
         * 전면 광고가 성공적으로 로드되었을 때 호출됩니다.
         *
         * @param ad 로드된 전면 광고입니다.
         */
        fun onAdLoaded(ad: AdFitPopupAd)

        /**
         * 전면 광고 로드에 실패했을 때 호출됩니다.
         *
         * @param errorCode 오류 코드입니다.
         */
        fun onAdLoadError(errorCode: Int)
    }

    companion object {

        /**
         * [AdFitPopupAdLoader]의 새 인스턴스를 생성합니다.
         *
         * @param context 애플리케이션의 Context입니다.
         * @param adUnitId 전면 광고의 광고 단위 ID입니다.
         *
         * @return 새로운 [AdFitPopupAdLoader] 인스턴스를 반환합니다.
         *
         * @throws IllegalStateException 콘텍스트가 초기화되지 않은 경우 예외를 발생시킵니다.
         * @throws IllegalArgumentException 광고 단위 ID가 비어 있는 경우 예외를 발생시킵니다.
         */
        @JvmStatic
        fun create(context: Context, adUnitId: String): AdFitPopupAdLoader {
            // This check runs first, so a call off the main thread fails even with a valid context
            // and id.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw RuntimeException("Must be called from the main thread.")
            }

            // The application context is kept instead of the caller's, so the loader never holds
            // the passed-in context itself.
            val applicationContext = context.applicationContext
                ?: throw IllegalStateException("Can't create AdFitPopupAdLoader before onCreate call.")

            // Blank covers both empty and whitespace-only ids, such as " ".
            if (adUnitId.isBlank()) {
                throw IllegalArgumentException("Can't create AdFitPopupAdLoader with blank adUnitId.")
            }

            // SDK initialization runs on every create call, and the loader is built only after it
            // returns.
            AdFitSdk.instance.initialize(applicationContext)
            return AdFitPopupAdLoaderImpl(applicationContext, adUnitId)
        }
    }
}
