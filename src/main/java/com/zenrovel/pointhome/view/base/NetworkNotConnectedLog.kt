package com.zenrovel.pointhome.view.base

/** 네트워크 미연결 상태 로그 */
internal object NetworkNotConnectedLog : () -> String {
    /**
     * This is a fixed singleton message marking the network-not-connected branch, with no
     * exception detail.
     */
    override fun invoke() = "[BasePointHomePresenter] -> NetworkStateError -> NetworkNotConnection"
}
