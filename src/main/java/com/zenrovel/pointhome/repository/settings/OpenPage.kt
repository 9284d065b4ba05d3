/*
 * Holds two page strings and round-trips them through a Parcel in the order raw, then pointhome.
 */
package com.zenrovel.pointhome.repository.settings

import android.os.Parcel
import android.os.Parcelable

data class OpenPage(var raw: String? = null,
                    var pointhome: String = "") : Parcelable {

    /**
     * Only raw may be null here; the second read uses !! and throws if pointhome comes back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(raw)
        parcel.writeString(pointhome)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpenPage> {
        override fun createFromParcel(parcel: Parcel): OpenPage {
            return OpenPage(parcel)
        }

        override fun newArray(size: Int): Array<OpenPage?> {
            return arrayOfNulls(size)
        }
    }

}
