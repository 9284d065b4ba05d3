/*
 * Parcelize generates the Parcelable code for the single tab field.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import kotlinx.parcelize.Parcelize

/**
 * The tab the dashboard's main screen opens on.
 */
@Parcelize
data class MainParcel(val tab: BottomTabMenuType) : Parcelable {
    companion object {
        /**
         * Equivalent to calling the constructor directly.
         */
        fun createWithTab(tab: BottomTabMenuType): MainParcel = MainParcel(tab)
    }
}
