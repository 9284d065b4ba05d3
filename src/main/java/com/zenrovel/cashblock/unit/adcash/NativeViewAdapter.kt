package com.zenrovel.cashblock.unit.adcash

import com.zenrovel.cashblock.unit.adcash.adapter.nativead.AdPopcornNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.NamNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.PangleNativeViewAdapter

/**
 * The host's native layouts per network. AdFit, AdMob, AppLovin MAX, BizBoard, Facebook, GAM and
 * Mobon, like NAM, take only a layout and its ad view id.
 */
class NativeViewAdapter(
    val adfitViewAdapter: NamNativeViewAdapter? = null,
    val admobViewAdapter: NamNativeViewAdapter? = null,
    val adPopcornViewAdapter: AdPopcornNativeViewAdapter? = null,
    val appLovinMaxViewAdapter: NamNativeViewAdapter? = null,
    val bizBoardViewAdapter: NamNativeViewAdapter? = null,
    val facebookViewAdapter: NamNativeViewAdapter? = null,
    val gamViewAdapter: NamNativeViewAdapter? = null,
    val mobonViewAdapter: NamNativeViewAdapter? = null,
    val namViewAdapter: NamNativeViewAdapter? = null,
    val pangleViewAdapter: PangleNativeViewAdapter? = null,
)
