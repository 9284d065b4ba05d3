package com.zenvitec.buzzad.benefit.pop.application

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A class that represents POP activation conditions.
 *
 * @property purposeScreen For which screen the POP to activate.
 * @property purposeUnitId For which unit ID the POP to activate.
 */
@Parcelize
data class ExtraShowPopParam(
    val purposeScreen: PurposeScreen,
    val purposeUnitId: String
) : Parcelable {

    /**
     * Screen types where POP can be activated.
     *
     * @property LOCKSCREEN Activated in the lock screen.
     */
    enum class PurposeScreen {
        /**
         * LOCKSCREEN is the only value, so every parcel carries it. Adding or renaming values
         * changes what the parcelized enum can read back.
         */
        LOCKSCREEN
    }
}
