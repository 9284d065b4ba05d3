package com.zenrovel.pointhome.view.base

/** 바인딩 inflate 시작 로그 */
internal object InflatingBindingLog : () -> String {
    /**
     * This is a fixed singleton message emitted when binding inflation begins.
     */
    override fun invoke() = "[BasePointHomePresenter] init: Inflating binding"
}
