/*
 * Every subclass fixes its Type tag in its constructor, so code can branch on type rather than on
 * class. The video kinds share the CreativeVideo base, and the Covi subclass adds mutable display
 * fields that start as null.
 */
package com.zenvitec.buzzad.benefit.core.models

/**
 * What an ad shows; the type tag tells the kinds apart.
 */
open class Creative(val type: Type) {
    enum class Type {
        IMAGE,
        VAST,
        VIDEO,
        VIDEO_SDK_COVI,
        SDK,
        BANNER_SDK,
        HTML,
    }
}

open class CreativeVideo(type: Type) : Creative(type)

class CreativeVastVideo : CreativeVideo(Type.VAST)

class CreativeDirectVideo : CreativeVideo(Type.VIDEO)

/**
 * A video served by the Covi SDK; title, texts and icon come from the loaded Covi ad.
 */
class CreativeVideoSdkCovi(
    val autoplay: String,
    val pcode: String,
    val category: String,
    val clickUrl: String,
) : CreativeVideo(Type.VIDEO_SDK_COVI) {
    var videoAdKey: String? = null
    var title: String? = null
    var description: String? = null
    var iconUrl: String? = null
    var callToAction: String? = null
}
