/*
 * Provides a lazily created Pixelog for the block use case package.
 */
package com.zenrovel.cashblock.business.data.usecase.block

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {
    val pixel by lazy { Pixelog("Business:UseCase:Session") }
}
