/*
 * Supplies fixed log text marking that clearStateUIIfVisible was entered.
 */
package com.zenrovel.pointhome.view.base

/** clearStateUIIfVisible 진입 로그 */
internal object ClearStateUiLog : () -> String {
    override fun invoke() = "[BasePointHomePresenter] clearStateUIIfVisible called"
}
