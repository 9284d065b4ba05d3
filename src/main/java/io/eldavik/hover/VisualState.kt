package io.eldavik.hover

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class VisualState : View.BaseSavedState {
    private var mSidePosition: SideDock.SidePosition? = null

    constructor(superState: Parcelable?) : super(superState)

    /**
     * The side position is optional in the parcel, so it is read only when bytes remain after the
     * super state; an absent position stays null.
     */
    constructor(source: Parcel) : super(source) {
        if (source.dataAvail() > 0) {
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

        // Nothing is written when no position was saved, which the reading constructor detects
        // through dataAvail().
        if (mSidePosition != null) {
            // Order must match the reading constructor: side as Int first, then the vertical
            // percentage as Float.
            out.writeInt(mSidePosition!!.side)
            out.writeFloat(mSidePosition!!.verticalDockPositionPercentage)
        }
    }
}
