/*
 * Collects the layout and view ids for a Pangle native ad, plus optional ids for child views, and
 * turns them into a PangleNativeViewBinder. Callers chain setters on Builder, call build() to copy
 * the values into the adapter, and module code later calls of() to make the binder, passing on
 * only the optional ids that were set.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.PangleNativeViewBinder

class PangleNativeViewAdapter private constructor(
    builder: Builder
) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) {
        val nativeAdLayoutId = nativeAdLayoutId
        val nativeAdViewId = nativeAdViewId

        /**
         * Each optional id stays null until its setter runs; private set means only the setters
         * below can change it, and null tells of() to skip that id.
         */
        internal var titleViewId: Int? = null
            private set
        internal var descriptionViewId: Int? = null
            private set
        internal var iconViewId: Int? = null
            private set
        internal var dislikeViewId: Int? = null
            private set
        internal var creativeButtonViewId: Int? = null
            private set
        internal var logoViewId: Int? = null
            private set
        internal var mediaViewId: Int? = null
            private set

        /**
         * Setters return the same builder for chaining, and calling one twice keeps the last
         * value.
         */
        fun setTitleViewId(viewId: Int): Builder {
            this.titleViewId = viewId
            return this
        }

        fun setDescriptionViewId(viewId: Int): Builder {
            this.descriptionViewId = viewId
            return this
        }

        fun setIconViewId(viewId: Int): Builder {
            this.iconViewId = viewId
            return this
        }

        fun setDislikeViewId(viewId: Int): Builder {
            this.dislikeViewId = viewId
            return this
        }

        fun setCreativeButtonViewId(viewId: Int): Builder {
            this.creativeButtonViewId = viewId
            return this
        }

        fun setLogoViewId(viewId: Int): Builder {
            this.logoViewId = viewId
            return this
        }

        fun setMediaViewId(viewId: Int): Builder {
            this.mediaViewId = viewId
            return this
        }

        fun build(): PangleNativeViewAdapter = PangleNativeViewAdapter(this)
    }

    private val builder = builder
    /**
     * These copies are taken when build() constructs the adapter, so setter calls made on the
     * builder afterwards do not change an adapter already built.
     */
    private val nativeAdLayoutId = builder.nativeAdLayoutId
    private val nativeAdViewId = builder.nativeAdViewId
    private val titleViewId = builder.titleViewId
    private val descriptionViewId = builder.descriptionViewId
    private val iconViewId = builder.iconViewId
    private val dislikeViewId = builder.dislikeViewId
    private val creativeButtonViewId = builder.creativeButtonViewId
    private val logoViewId = builder.logoViewId
    private val mediaViewId = builder.mediaViewId

    internal fun of(): PangleNativeViewBinder {
        val builder = PangleNativeViewBinder.Builder(
            _nativeAdLayoutId = nativeAdLayoutId,
            _nativeAdViewId = nativeAdViewId,
        )
        // For example, if only setTitleViewId and setLogoViewId were called, just those two
        // setters run on the binder builder and the other five stay as that builder has them.
        titleViewId?.let { builder.setTitleViewId(it) }
        descriptionViewId?.let { builder.setDescriptionViewId(it) }
        iconViewId?.let { builder.setIconViewId(it) }
        dislikeViewId?.let { builder.setDislikeViewId(it) }
        creativeButtonViewId?.let { builder.setCreativeButtonViewId(it) }
        logoViewId?.let { builder.setLogoViewId(it) }
        mediaViewId?.let { builder.setMediaViewId(it) }
        return builder.build()
    }
}
