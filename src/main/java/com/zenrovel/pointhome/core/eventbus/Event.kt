/*
 * Defines a closed set of event types, each carrying what its receiver needs: a JSON object, a
 * string, a URL with a full-screen flag, or ad settings or load data plus a callback string.
 * Because the class is sealed, a when over Event can cover every case without an else branch.
 */
package com.zenrovel.pointhome.core.eventbus

import com.zenrovel.pointhome.advertise.entity.ADLoadEntity
import com.zenrovel.pointhome.advertise.entity.BannerPositionEntity
import com.zenrovel.pointhome.advertise.entity.NativePositionEntity
import org.json.JSONObject

sealed class Event {
    data class Main(val data: JSONObject) : Event()
    data class Widget(val eventData: String) : Event()
    /**
     * A single shared instance with no payload, so every Expire event is the same object.
     */
    object Expire : Event()

    data class InWebBrowser(val url: String, val isFullScreen: Boolean): Event()

    data class BannerOpen(val adSetting: BannerPositionEntity, val callback: String) : Event()
    data class NativeOpen(val adSetting: NativePositionEntity, val callback: String) : Event()
    data class BannerMove(val adSetting: BannerPositionEntity, val callback: String) : Event()
    data class NativeMove(val adSetting: NativePositionEntity, val callback: String) : Event()
    /**
     * Close and hide variants carry only the callback string, with no ad settings.
     */
    data class BannerClose(val callback: String) : Event()
    data class NativeClose(val callback: String) : Event()
    data class BannerHide(val callback: String) : Event()
    data class NativeHide(val callback: String) : Event()

    data class Interstitial(val adLoadEntity: ADLoadEntity, val callback: String) : Event()
    data class InterstitialReward(val adLoadEntity: ADLoadEntity, val callback: String) : Event()
    data class BannerLoad(val adLoadEntity: ADLoadEntity, val callback: String) : Event()
    data class NativeLoad(val adLoadEntity: ADLoadEntity, val callback: String) : Event()
}
