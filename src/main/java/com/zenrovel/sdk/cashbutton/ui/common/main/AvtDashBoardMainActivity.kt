/*
 * Started with a MainParcel under the "parcel:main" key. onCreate wires the header's back action
 * and the bottom bar, then shows the parcel's tab. Every tab change, from the parcel or from the
 * bar, goes through showTab, which keeps the bar and the title in step.
 */
package com.zenrovel.sdk.cashbutton.ui.common.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.IBottomTabCallback
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyDashboardMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * The dashboard's main screen: it opens on the tab of its parcel, and the bottom bar switches tabs.
 */
internal class AvtDashBoardMainActivity : AppBaseActivity<AvtcbLyDashboardMainActivityBinding>() {

    companion object {
        fun start(activity: Activity, parcel: MainParcel) {
            // The key here must match the one read in onCreate, or the screen opens on no tab.
            val intent = Intent(activity, AvtDashBoardMainActivity::class.java).putExtra("parcel:main", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpDmaHeader?.actionBack { finish() }
        // A tap on the bottom bar goes to showTab, the same path the first tab takes.
        binding?.avtCpDmaBottomTabMenuView?.setCallback(this, object : IBottomTabCallback {
            override fun onSelected(selectTab: BottomTabMenuType) = showTab(selectTab)
        })
        // A missing parcel, or a parcel without a tab, falls back to NONE.
        showTab(extraParcel<MainParcel>("parcel:main")?.tab ?: BottomTabMenuType.NONE)
    }

    private fun showTab(tab: BottomTabMenuType) {
        binding?.avtCpDmaBottomTabMenuView?.setCurrentTab(tab)
        // NONE gets an empty title instead of a string resource lookup.
        binding?.avtCpDmaTvTitle?.text = if (tab == BottomTabMenuType.NONE) "" else getString(tab.title)
    }
}
