/*
 * Supplies fixed log text marking that onDestroyed was entered.
 */
package com.zenrovel.pointhome.view.base

/** onDestroyed 진입 로그 */
internal object DestroyedLog : () -> String {
    override fun invoke() = "[BasePointHomePresenter] -> onDestroyed()"
}
