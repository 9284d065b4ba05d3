/*
 * Stores playback status per ad key. Because load's return type is non-null, it always returns a
 * status.
 */
package com.zenvitec.lib.covi.internal.domain.repository

import com.zenvitec.lib.covi.internal.domain.model.PersistentVideoStatus

internal interface PersistentVideoStatusRepository {
    fun load(videoAdKey: String): PersistentVideoStatus
    fun save(videoAdKey: String, status: PersistentVideoStatus)
}
