package com.zenvitec.buzzad.benefit.presentation.navigation

import android.os.ParcelUuid
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the user came into the feed from; a shown pop or a push gives each opening its own
 * session id.
 */
@Parcelize
class EntryPoint(val type: Type, val unitId: String?, val sessionId: ParcelUuid?) : Parcelable {
    val name: String get() = type.name

    enum class Type {
        POP,
        PUSH,
        PUSH_SERVICE_NOTI,
    }
}
