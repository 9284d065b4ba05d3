/*
 * Holds a PersistentVideoStatus for each ad key in a singleton HashMap for the life of the
 * process.
 */
package com.zenvitec.lib.covi.internal.covi.repository

import com.zenvitec.lib.covi.internal.domain.model.PersistentVideoStatus
import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository

/**
 * Process-wide, like VastAdInMemoryRepository, so every BuzzCovi sees the status of an ad; an ad
 * with nothing stored is not finished.
 */
internal object PersistentVideoStatusInMemoryRepository : PersistentVideoStatusRepository {
    private val statuses = hashMapOf<String, PersistentVideoStatus>()

    override fun load(videoAdKey: String): PersistentVideoStatus {
        // A missing key yields a new default status that is not stored, so changing that object
        // has no effect until save is called.
        return statuses[videoAdKey] ?: PersistentVideoStatus()
    }

    override fun save(videoAdKey: String, status: PersistentVideoStatus) {
        // Replaces any earlier status for the key. The object itself is kept, so later changes to
        // it show up on load.
        statuses[videoAdKey] = status
    }
}
