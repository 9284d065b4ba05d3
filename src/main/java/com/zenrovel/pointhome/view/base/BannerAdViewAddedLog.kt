package com.zenrovel.pointhome.view.base

/** BannerADController 뷰 추가 완료 로그 */
internal object BannerAdViewAddedLog : () -> String {
    /**
     * This is a singleton constant message for the banner view being added to root.
     */
    override fun invoke() = "[BasePointHomePresenter] BannerADController view added to root"
}
