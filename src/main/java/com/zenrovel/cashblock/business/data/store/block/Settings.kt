/*
 * Holds the shared Pixelog logger, created lazily on first use.
 */
package com.zenrovel.cashblock.business.data.store.block

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {
    val pixel: Pixelog by lazy { Pixelog("Business:Data:Store:Account") }
}
