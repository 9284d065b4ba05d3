/*
 * Carries service configuration through a Parcel, with an optional nested AppSettingData preceded
 * by an int presence marker. appID is recomputed from originAppID and PointHomeSDK.setDevelopMode
 * on every access, and is never parcelled.
 */
package com.zenrovel.pointhome.repository.settings

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.pointhome.PointHomeSDK

data class PointHomeServiceData(var originAppID: String,
                                var appSecret: String,
                                var customData: String = "",
                                var loginRaw: String = "",
                                var appSettingData: AppSettingData? = null) : Parcelable {

    // In develop mode the last four characters of the app ID are replaced with "TEST"
    val appID get() = if (PointHomeSDK.setDevelopMode) {
        // Example: in develop mode "ABC12345" becomes "ABC1TEST"; an ID shorter than four
        // characters, such as "AB", becomes "test", so substring never gets a negative end.
        if (originAppID.length >= 4) "${originAppID.substring(0, originAppID.length - 4)}TEST"
        else "test"
    } else originAppID

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else AppSettingData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originAppID)
        parcel.writeString(appSecret)
        parcel.writeString(customData)
        parcel.writeString(loginRaw)
        // The local copy lets the compiler smart-cast the mutable property to non-null, and the 0
        // or 1 marker tells the constructor whether nested data follows.
        val appSettingData = appSettingData
        if (appSettingData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appSettingData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointHomeServiceData> {
        override fun createFromParcel(parcel: Parcel): PointHomeServiceData {
            return PointHomeServiceData(parcel)
        }

        override fun newArray(size: Int): Array<PointHomeServiceData?> {
            return arrayOfNulls(size)
        }
    }

}
