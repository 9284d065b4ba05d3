/*
 * Describes an AdPopcorn SSP native layout by its resource id and view ids. Builder requires the
 * layout and container ids up front. The image, title, description and call-to-action ids are
 * optional and stay null unless set, and each setter returns the builder for chaining. build
 * copies the values into an immutable instance.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/**
 * An AdPopcorn SSP native layout and the ids of its views.
 */
class AdPopcornNativeViewBinder private constructor(builder: Builder) {
    val resourceId: Int = builder.resourceId
    val containerViewId: Int = builder.containerViewId
    val mainImageViewId: Int? = builder.mainImageViewId
    val iconImageViewId: Int? = builder.iconImageViewId
    val titleViewId: Int? = builder.titleViewId
    val descViewId: Int? = builder.descViewId
    val callToActionId: Int? = builder.callToActionId

    class Builder(internal val resourceId: Int, internal val containerViewId: Int) {
        internal var mainImageViewId: Int? = null
        internal var iconImageViewId: Int? = null
        internal var titleViewId: Int? = null
        internal var descViewId: Int? = null
        internal var callToActionId: Int? = null

        fun setMainImageViewId(id: Int) = apply { mainImageViewId = id }
        fun setIconImageViewId(id: Int) = apply { iconImageViewId = id }
        fun setTitleViewId(id: Int) = apply { titleViewId = id }
        fun setDescViewId(id: Int) = apply { descViewId = id }
        fun setCallToActionId(id: Int) = apply { callToActionId = id }
        fun build(): AdPopcornNativeViewBinder = AdPopcornNativeViewBinder(this)
    }
}
