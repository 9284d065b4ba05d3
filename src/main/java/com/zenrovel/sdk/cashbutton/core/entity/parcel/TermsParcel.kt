package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The terms document a terms screen opens; fromJoin picks the list shown while joining.
 */
@Parcelize
data class TermsParcel(val id: String, val fromJoin: Boolean = false) : Parcelable
