/*
 * Extends the benefit SDK's pop control service to record whether it is running and to supply the
 * SDK's service notification.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.app.Notification
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopControlService

/**
 * The cash pop's control service: it keeps the pop's icon on screen under the SDK's own service
 * notification.
 */
class CashPopControlService : PopControlService() {

    override fun onCreate() {
        super.onCreate()
        // Set after super.onCreate and cleared before super.onDestroy, so the flag is true between
        // the two.
        initialized = true
    }

    override fun onDestroy() {
        initialized = false
        super.onDestroy()
    }

    override fun buildNotification(popConfig: PopConfig): Notification = NotifyHelper.getServiceNotification(this).build()

    companion object {
        // Volatile so a read from another thread sees the latest value.
        @Volatile
        private var initialized = false

        /** True while the service runs. */
        fun isInitialized(): Boolean = initialized
    }
}
