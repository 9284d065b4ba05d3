/*
 * Describes a Pangle native layout: the layout id, the ad view id, and optional inner view ids
 * keyed by role name such as "title" or "media". Setters fill the builder's map and return the
 * builder, and a repeated setter overwrites its key. build copies the map, so later setter calls
 * do not change a built binder.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

class PangleNativeViewBinder private constructor(builder: Builder) {
    val nativeAdLayoutId: Int = builder._nativeAdLayoutId
    val nativeAdViewId: Int = builder._nativeAdViewId
    val viewIds: Map<String, Int> = builder.viewIds.toMap()

    class Builder(internal val _nativeAdLayoutId: Int, internal val _nativeAdViewId: Int) {
        internal val viewIds = mutableMapOf<String, Int>()

        fun setTitleViewId(id: Int) = apply { viewIds["title"] = id }
        fun setDescriptionViewId(id: Int) = apply { viewIds["description"] = id }
        fun setIconViewId(id: Int) = apply { viewIds["icon"] = id }
        fun setDislikeViewId(id: Int) = apply { viewIds["dislike"] = id }
        fun setCreativeButtonViewId(id: Int) = apply { viewIds["creativeButton"] = id }
        fun setLogoViewId(id: Int) = apply { viewIds["logo"] = id }
        fun setMediaViewId(id: Int) = apply { viewIds["media"] = id }
        fun build(): PangleNativeViewBinder = PangleNativeViewBinder(this)
    }
}
