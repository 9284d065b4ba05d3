package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The notice a notice screen opens.
 */
@Parcelize
data class NoticeParcel(val id: String) : Parcelable
