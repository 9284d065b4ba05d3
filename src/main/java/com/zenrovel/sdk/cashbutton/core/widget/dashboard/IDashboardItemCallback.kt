/*
 * Reports the type and code of one dashboard row that was selected.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

interface IDashboardItemCallback {
    fun onSelected(itemType: DashboardItemType, itemCode: String)
}
