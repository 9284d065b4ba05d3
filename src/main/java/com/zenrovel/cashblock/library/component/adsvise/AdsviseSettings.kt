/*
 * Shared helpers for the Adsvise component: a logger created lazily on first use, SSP
 * initialization done once per app key, and a check for the SSP's blocked error code.
 */
package com.zenrovel.cashblock.library.component.adsvise

import android.content.Context
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.zenrovel.cashblock.library.pixel.Pixelog

internal object AdsviseSettings {

    val pixel by lazy { Pixelog("Library:Component:Adsvise") }

    /** The SSP's code for a blocked app or placement. */
    private const val SSP_BLOCKED = 9999

    /**
     * Initializes the SSP once per app key, then runs block.
     */
    fun initSSP(context: Context, appKey: String, block: () -> Unit) {
        // If the key is already initialized, block runs synchronously before initSSP returns.
        // Otherwise it runs later from the SDK's init callback, so callers must not assume it has
        // run when initSSP returns.
        if (AdPopcornSSP.isInitialized(appKey)) {
            block()
        } else {
            AdPopcornSSP.init(context.applicationContext, appKey) { block() }
        }
    }

    fun verifyBlocked(code: SSPErrorCode): Boolean = code.errorCode == SSP_BLOCKED
}
