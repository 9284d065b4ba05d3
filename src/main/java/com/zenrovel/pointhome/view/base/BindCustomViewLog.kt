/*
 * Supplies fixed log text marking that bindCustomView was entered.
 */
package com.zenrovel.pointhome.view.base

/** bindCustomView 진입 로그 */
internal object BindCustomViewLog : () -> String {
    override fun invoke() = "[BasePointHomePresenter] bindCustomView called"
}
