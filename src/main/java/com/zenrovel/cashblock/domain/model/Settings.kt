/*
 * Holds one shared Pixelog, created with this module's name, for the domain code to log through.
 */
package com.zenrovel.cashblock.domain.model

import com.zenrovel.cashblock.framework.pixel.Pixelog

internal object Settings {
    private const val ModuleName = "Block-Core:Domain"
    val pixel = Pixelog(ModuleName)
}
