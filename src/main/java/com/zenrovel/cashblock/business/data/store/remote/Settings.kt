/*
 * Provides a lazily created Pixelog labelled for the remote store package.
 */
package com.zenrovel.cashblock.business.data.store.remote

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {
    val pixel by lazy { Pixelog("Business:Data:Store:Remote") }
}
