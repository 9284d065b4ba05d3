/*
 * Gives each pop showing a random UUID string as its id. It is Parcelable, so the session can
 * travel in intents and bundles with its id intact.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * One showing of the pop; its id ties together the events sent while it lasts.
 */
class PopEventSession(val id: String = UUID.randomUUID().toString()) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopEventSession> {
            // Reads back the one string writeToParcel wrote; a parcel without it fails here
            // instead of making a session with a null id.
            override fun createFromParcel(parcel: Parcel) = PopEventSession(parcel.readString()!!)

            override fun newArray(size: Int): Array<PopEventSession?> = arrayOfNulls(size)
        }
    }
}
