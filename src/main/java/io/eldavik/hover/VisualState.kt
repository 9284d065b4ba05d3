package io.eldavik.hover

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class VisualState : View.BaseSavedState {
    private var mSidePosition: SideDock.SidePosition? = null

    constructor(superState: Parcelable?) : super(superState)

    /**
     * The side position is optional in the parcel, so it is read only when the flag after the
     * super state says it was written; an absent position stays null.
     */
    constructor(source: Parcel) : super(source) {
        if (source.readInt() != 0) {
            mSidePosition = SideDock.SidePosition(source.readInt(), source.readFloat())
        }
    }

    fun save(sidePosition: SideDock.SidePosition) {
        mSidePosition = sidePosition
    }

    fun restore(hoverView: HoverView) {
        hoverView.setSideDock(mSidePosition)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        // Only the flag is written when no position was saved, so the reading constructor stops
        // there.
        out.writeInt(if (mSidePosition != null) 1 else 0)
        if (mSidePosition != null) {
            // Order must match the reading constructor: side as Int first, then the vertical
            // percentage as Float.
            out.writeInt(mSidePosition!!.side)
            out.writeFloat(mSidePosition!!.verticalDockPositionPercentage)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VisualState> {
            override fun createFromParcel(source: Parcel) = VisualState(source)
            override fun newArray(size: Int) = arrayOfNulls<VisualState>(size)
        }
    }
}
