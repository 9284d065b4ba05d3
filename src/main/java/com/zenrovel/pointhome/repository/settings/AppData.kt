/*
 * Holds an app's name, vendor and store URL, and round-trips them through an Android Parcel in
 * that fixed order.
 */
package com.zenrovel.pointhome.repository.settings

import android.os.Parcel
import android.os.Parcelable

data class AppData(var name: String = "",
                   var vendor: String = "",
                   var storeUrl: String = ""):Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; each !! throws if a null string is
     * read back.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(vendor)
        parcel.writeString(storeUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppData> {
        override fun createFromParcel(parcel: Parcel): AppData = AppData(parcel)

        override fun newArray(size: Int): Array<AppData?> = arrayOfNulls(size)
    }

}
