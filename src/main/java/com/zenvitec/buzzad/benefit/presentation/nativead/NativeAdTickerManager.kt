package com.zenvitec.buzzad.benefit.presentation.nativead

import javax.inject.Inject

/**
 * Made by its Dagger factory; nothing in the tree asks it for anything yet.
 */
class NativeAdTickerManager @Inject constructor()
