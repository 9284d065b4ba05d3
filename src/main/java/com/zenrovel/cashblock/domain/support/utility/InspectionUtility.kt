/*
 * Process-wide holder of the last inspection notice. @Volatile makes a write on one thread visible
 * to readers on other threads. Only updateInspection can change it, including back to null.
 */
package com.zenrovel.cashblock.domain.support.utility

import com.zenrovel.cashblock.domain.basement.block.BlockInspection

/**
 * Holds the server's last inspection (maintenance) notice.
 */
object InspectionUtility {

    @Volatile
    var inspection: BlockInspection? = null
        private set

    fun updateInspection(inspection: BlockInspection?) {
        this.inspection = inspection
    }
}
