/*
 * Lazily creates the AD+ basement logger, tagged "AD+:Basement".
 */
package com.zenrovel.cashblock.ad.plus.basement

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {
    val pixel by lazy { Pixelog("AD+:Basement") }
}
