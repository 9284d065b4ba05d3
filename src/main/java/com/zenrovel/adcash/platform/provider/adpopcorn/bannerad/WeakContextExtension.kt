package com.zenrovel.adcash.platform.provider.adpopcorn.bannerad

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Runs block with the context while it is still held; inline, so block may return from its caller.
 */
inline fun WeakReference<Context>.ifLive(block: (Context) -> Unit) {
    get()?.let { block(it) }
}
