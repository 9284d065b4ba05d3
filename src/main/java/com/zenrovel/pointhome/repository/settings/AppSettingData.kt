/*
 * Combines an AppData, a channeling flag and an OpenPage into one Parcelable. The nested objects
 * are written inline with no type header, so this constructor must read them in exactly the order
 * writeToParcel writes them.
 */
package com.zenrovel.pointhome.repository.settings

import android.os.Parcel
import android.os.Parcelable

data class AppSettingData(var app: AppData,
                          var isChanneling: Boolean,
                          var openPage: OpenPage) : Parcelable {

    // Nested values are written inline, without a class name header
    constructor(parcel: Parcel) : this(
            AppData.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            OpenPage.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        app.writeToParcel(parcel, flags)
        // The Boolean is stored as an int, 1 for true and 0 for false; the constructor treats any
        // non-zero value as true.
        parcel.writeInt(if (isChanneling) 1 else 0)
        openPage.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppSettingData> {
        override fun createFromParcel(parcel: Parcel): AppSettingData {
            return AppSettingData(parcel)
        }

        override fun newArray(size: Int): Array<AppSettingData?> {
            return arrayOfNulls(size)
        }
    }

}
