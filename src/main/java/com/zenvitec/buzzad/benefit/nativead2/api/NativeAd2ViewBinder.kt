/*
 * Connects one fixed set of ad views to ads held by a pool, addressed by an integer adKey that
 * defaults to 0. Builder collects the views, fails on any missing required one (sponsoredLayout is
 * optional), wraps them in NativeAd2ViewComponents, and attaches the new binder to a fresh pool
 * for the given unit. Listener, bind and unbind calls are forwarded to the current internal pool.
 * setPool can later move this binder's view models to another pool, and dispose tears down both
 * the views and the current pool.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2PoolInternal
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewComponents
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView

class NativeAd2ViewBinder
    @JvmOverloads
    private constructor(private val adViewComponents: NativeAd2ViewComponents) {
        // The constructor is private and only build creates binders, so this is always set through
        // setPool before a caller receives the binder.
        private lateinit var internalPool: NativeAd2PoolInternal

        @JvmOverloads
        fun addNativeAd2EventListener(
            nativeAd2EventListener: NativeAd2EventListener,
            adKey: Int = 0,
        ): NativeAd2ViewBinder {
            // Returns the binder so listener registrations can be chained; the remove methods
            // below return it in the same way.
            internalPool.addNativeAd2EventListener(adKey, nativeAd2EventListener)
            return this
        }

        @JvmOverloads
        fun addNativeAd2StateChangedListener(
            nativeAd2StateChangedListener: NativeAd2StateChangedListener,
            adKey: Int = 0,
        ): NativeAd2ViewBinder {
            internalPool.addNativeAd2StateChangedListener(adKey, nativeAd2StateChangedListener)
            return this
        }

        @JvmOverloads
        fun bind(adKey: Int = 0) {
            // The pool, not the binder, decides which ad under adKey fills these views.
            internalPool.bind(adKey, adViewComponents)
        }

        fun dispose() {
            adViewComponents.dispose()
            // Disposes the current internal pool as well, which also affects any other binder that
            // was set to the same pool.
            internalPool.dispose()
        }

        @JvmOverloads
        fun removeNativeAd2EventListener(
            nativeAd2EventListener: NativeAd2EventListener,
            adKey: Int = 0,
        ): NativeAd2ViewBinder {
            internalPool.removeNativeAd2EventListener(adKey, nativeAd2EventListener)
            return this
        }

        @JvmOverloads
        fun removeNativeAd2StateChangedListener(
            nativeAd2StateChangedListener: NativeAd2StateChangedListener,
            adKey: Int = 0,
        ): NativeAd2ViewBinder {
            internalPool.removeNativeAd2StateChangedListener(adKey, nativeAd2StateChangedListener)
            return this
        }

        fun setPool(
            adKey: Int,
            pool: NativeAd2Pool,
        ) {
            // The first call only adopts the pool and ignores adKey; a later call with the same
            // internal pool does nothing.
            if (!this::internalPool.isInitialized) {
                internalPool = pool.internalPool
            } else {
                if (internalPool != pool.internalPool) {
                    // Switching pools is allowed only while the target pool holds fewer than 10
                    // view models; at 10 it throws and the binder keeps its old pool.
                    if (pool.internalPool.getViewModelsSize() < 10) {
                        // The move must happen before the reference is reassigned, because it is
                        // called on the old pool to hand over the view models under adKey.
                        internalPool.moveViewModelsTo(adKey, pool.internalPool)
                        internalPool = pool.internalPool
                    } else {
                        throw Exception("The pool is full. You can set up to 10 NativeAd2ViewBinder in that pool.")
                    }
                }
            }
        }

        @JvmOverloads
        fun unbind(adKey: Int = 0) {
            internalPool.unbind(adKey, adViewComponents)
        }

        class Builder {
            private var nativeAd2View: NativeAd2View? = null
            private var mediaView: MediaView? = null
            private var ctaView: CtaView? = null
            private var titleTextView: TextView? = null
            private var descriptionTextView: TextView? = null
            private var iconImageView: ImageView? = null
            private var sponsoredLayout: ViewGroup? = null
            /**
             * A plain list, so adding the same view twice keeps both entries.
             */
            private val clickableViews: MutableList<View> = arrayListOf()

            /**
             * Returns the builder so view setters can be chained.
             */
            fun addClickableView(view: View) =
                this.apply {
                    clickableViews.add(view)
                }

            @JvmOverloads
            fun build(unitId: String): NativeAd2ViewBinder {
                // The checks run in this order, so when several views are missing the message
                // names the first in this sequence, for example NativeAd2View before MediaView.
                val nativeAd2View = nativeAd2View ?: throw Exception("NativeAd2View is not bound.")
                val mediaView = mediaView ?: throw Exception("MediaView is not bound.")
                val ctaView = ctaView ?: throw Exception("CtaView is not bound.")
                val titleTextView = titleTextView ?: throw Exception("TitleTextView is not bound.")
                val descriptionTextView =
                    descriptionTextView ?: throw Exception("DescriptionTextView is not bound.")
                val iconImageView = iconImageView ?: throw Exception("IconImageView is not bound.")
                return NativeAd2ViewBinder(
                    adViewComponents =
                        NativeAd2ViewComponents(
                            nativeAd2View = nativeAd2View,
                            mediaView = mediaView,
                            ctaView = ctaView,
                            titleTextView = titleTextView,
                            descriptionTextView = descriptionTextView,
                            iconImageView = iconImageView,
                            sponsoredLayout = sponsoredLayout,
                            clickableViews = clickableViews,
                        ),
                ).apply {
                    // Each build makes a new NativeAd2Pool, so separately built binders share no
                    // pool until setPool moves one of them. Since this is the first setPool call,
                    // adKey 0 here has no effect.
                    setPool(
                        adKey = 0,
                        pool = NativeAd2Pool(unitId),
                    )
                }
            }

            fun ctaView(ctaView: CtaView) =
                this.apply {
                    this.ctaView = ctaView
                }

            fun descriptionTextView(descriptionTextView: TextView) =
                this.apply {
                    this.descriptionTextView = descriptionTextView
                }

            fun iconImageView(iconImageView: ImageView) =
                this.apply {
                    this.iconImageView = iconImageView
                }

            fun mediaView(mediaView: MediaView) =
                this.apply {
                    this.mediaView = mediaView
                }

            fun nativeAd2View(nativeAd2View: NativeAd2View) =
                this.apply {
                    this.nativeAd2View = nativeAd2View
                }

            fun sponsoredLayout(sponsoredLayout: ViewGroup) =
                this.apply {
                    this.sponsoredLayout = sponsoredLayout
                }

            fun titleTextView(titleTextView: TextView) =
                this.apply {
                    this.titleTextView = titleTextView
                }
        }

        companion object
    }
