package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

/**
 * Only onSuccess must be implemented; state changes are optional.
 */
interface ICashButtonCallback {
    /**
     * CashButtonLayout 이 정상적으로 생성됨을 알려줍니다.
     * @param cashButton 생성된 버튼을 반환합니다.
     */
    fun onSuccess(cashButton: CashButtonLayout)

    /**
     * CashButtonLayout 의 상태값이 변경될 때 호출됩니다.
     *
     * @param state 변경 된 상태값
     */
    fun onDashBoardStateChange(state: CashButtonLayout.State) {}
}
