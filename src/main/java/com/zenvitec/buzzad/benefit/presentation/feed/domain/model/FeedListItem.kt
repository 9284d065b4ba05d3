/*
 * Models every feed row as a sealed class. Ad rows wrap a NativeAd, or for HTML an Ad, and expose
 * it through AdHolder. The article row wraps a NativeArticle. Rows of the screen itself implement
 * UiObjects: the filter bar, the banner slot, the privacy footer and the error view. Each row's
 * viewType is the ordinal of the ViewType it passes to the constructor.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * One row of the feed list; its view type is the ordinal of its [ViewType].
 */
sealed class FeedListItem(type: ViewType) {
    val viewType: Int = type.ordinal

    /** A row that carries one ad. */
    interface AdHolder {
        val ad: Ad
    }

    /** A row of the screen itself, not of the loaded content. */
    interface UiObjects

    /**
     * Because viewType is the ordinal, adding or reordering constants changes every later number;
     * for example, CPS_AD is 8 and ERROR_VIEW is 9.
     */
    enum class ViewType {
        NATIVE_AD,
        ARTICLE,
        SDK_AD,
        SDK_BANNER,
        FEED_DYNAMIC_BANNER,
        FILTER,
        PRIVACY_POLICY,
        HTML_AD,
        CPS_AD,
        ERROR_VIEW,
    }

    data class NativeAdHolder(val nativeAd: NativeAd) : FeedListItem(ViewType.NATIVE_AD), AdHolder {
        override val ad: Ad get() = nativeAd.ad
    }

    data class CpsAd(val nativeAd: NativeAd) : FeedListItem(ViewType.CPS_AD), AdHolder {
        override val ad: Ad get() = nativeAd.ad
    }

    data class SdkAd(val nativeAd: NativeAd) : FeedListItem(ViewType.SDK_AD), AdHolder {
        override val ad: Ad get() = nativeAd.ad
    }

    data class SdkBanner(val nativeAd: NativeAd) : FeedListItem(ViewType.SDK_BANNER), AdHolder {
        override val ad: Ad get() = nativeAd.ad
    }

    /**
     * Keeps the Ad itself rather than a NativeAd, so it satisfies AdHolder directly.
     */
    data class HtmlAd(override val ad: Ad) : FeedListItem(ViewType.HTML_AD), AdHolder

    data class Article(val nativeArticle: NativeArticle) : FeedListItem(ViewType.ARTICLE)

    data class Filter(val filterNames: List<String>) : FeedListItem(ViewType.FILTER), UiObjects

    /** A banner slot the feed fills when the row is shown. */
    object FeedDynamicBanner : FeedListItem(ViewType.FEED_DYNAMIC_BANNER), UiObjects

    /**
     * PrivacyPolicy and ErrorView carry no data, so each is one shared object and every occurrence
     * compares equal.
     */
    object PrivacyPolicy : FeedListItem(ViewType.PRIVACY_POLICY), UiObjects

    object ErrorView : FeedListItem(ViewType.ERROR_VIEW), UiObjects
}
