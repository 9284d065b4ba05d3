/*
 * Turns a menu name from a dashboard item into a start of the main screen.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

/**
 * Lands a dashboard item on its tab of the main screen.
 */
internal object MainMenuHelper {

    /** Opens the main screen on the tab named typeName (a BottomTabMenuType name); an unknown name opens it on no tab. */
    fun landingTab(activity: Activity, typeName: String, itemCode: String) {
        // The tab travels inside a MainParcel extra, which AvtDashBoardMainActivity reads in
        // onCreate to choose its first tab.
        AvtDashBoardMainActivity.start(activity, MainParcel.createWithTab(BottomTabMenuType.from(typeName)))
    }
}
