/*
 * Holds the advertising ID library's shared logger, created on first use.
 */
package com.zenrovel.cashblock.library.adid

import com.zenrovel.cashblock.library.pixel.Pixelog

object AdidSettings {
    val pixel: Pixelog by lazy {
        Pixelog("Library:Adid")
    }
}
