/*
 * Supplies fixed log text marking that initializeAdViews was entered.
 */
package com.zenrovel.pointhome.view.base

/** initializeAdViews 진입 로그 */
internal object InitializeAdViewsLog : () -> String {
    override fun invoke() = "[BasePointHomePresenter] initializeAdViews called"
}
