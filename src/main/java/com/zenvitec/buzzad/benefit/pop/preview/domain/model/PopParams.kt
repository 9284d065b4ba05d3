/*
 * Carries the options for showing a pop between Android components: preview flags, reward total,
 * whether to open the feed, the event session, and an optional uri, entry point and extra
 * parameter. writeToParcel and CREATOR.createFromParcel serialize the fields by hand, and they
 * must handle the fields in exactly the same order. The nullable extraShowPopParam is written
 * after a presence marker.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import kotlinx.parcelize.parcelableCreator

data class PopParams(
    val showPreview: Boolean = false,
    val showCustomPreviewMessage: Boolean = false,
    val totalReward: Int = 0,
    val openFeed: Boolean = false,
    val popEventSession: PopEventSession,
    val uri: Uri? = null,
    val entryPoint: EntryPoint? = null,
    val extraShowPopParam: ExtraShowPopParam? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0 and read back with "!= 0", so any non-zero int decodes as
        // true.
        parcel.writeInt(if (showPreview) 1 else 0)
        parcel.writeInt(if (showCustomPreviewMessage) 1 else 0)
        parcel.writeInt(totalReward)
        parcel.writeInt(if (openFeed) 1 else 0)
        // The session is written inline without a null marker, because it is non-null. The reader
        // rebuilds it with PopEventSession.CREATOR at this same position.
        popEventSession.writeToParcel(parcel, flags)
        parcel.writeParcelable(uri, flags)
        parcel.writeParcelable(entryPoint, flags)
        // A marker of 0 means null and no body follows. The reader checks this marker before
        // calling the ExtraShowPopParam creator, otherwise it would consume the next bytes as a
        // body.
        if (extraShowPopParam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extraShowPopParam.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopParams> {
            override fun createFromParcel(parcel: Parcel): PopParams {
                // The arguments are positional and follow the write order one for one. Adding or
                // reordering a field in writeToParcel requires the same change here.
                return PopParams(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    PopEventSession.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(PopParams::class.java.classLoader),
                    parcel.readParcelable(PopParams::class.java.classLoader),
                    parcel.readInt().let { if (it == 0) null else parcelableCreator<ExtraShowPopParam>().createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<PopParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
