/*
 * Request fields for one page; pages start at 1, with 20 rows per page by default.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

/**
 * Which day and page of the cash history to ask for.
 */
class ReqCashHistory {
    var year: Int = 0
    var month: Int = 0
    var date: Int = 0
    var page: Int = 1
    var count: Int = 20
}
