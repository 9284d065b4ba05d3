/*
 * NativeAd2View calls this when its current ad reports participation.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

interface NativeAd2ViewEventListener {
    fun readyForLoadNextAd()
}
