/*
 * Turns ad and article loads into feed rows and keeps every loaded page under a key built from the
 * request, so a tab can redraw without a new request. fetch zips one ad page with one optional
 * article page and appends the result to that key's list. It also keeps the article source's query
 * key for the next page. loadCache reads a key's list without loading anything, and reset drops
 * both maps. The loader registers itself with TotalRewardUseCase when it is built, and that use
 * case later sums loadedItems over every registered loader.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.core.article.ArticleCategory
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.core.models.CreativeHtml
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams
import io.reactivex.Single

/**
 * Loads a tab's rows page by page and keeps them per request (revenue types, categories and
 * whether articles come too), so a tab coming back to a filter shows what it had.
 */
class FeedListItemLoader(
    private val unitId: String,
    private val imageTypeEnabled: Boolean,
    private val nativeAdLoader: NativeAdLoader,
    private val articleDataSource: ArticleDataSource,
    private val userProfile: () -> UserProfile?,
    totalRewardUseCase: TotalRewardUseCase,
) {
    /**
     * Rows for each request key, in load order. A refresh replaces a key's list, and any other
     * page is appended to it.
     */
    private val cache = HashMap<String, MutableList<FeedListItem>>()
    /**
     * For each request key, the query key that the article source returned with its last page. A
     * key that is missing and a null value both send null, which asks for a first page.
     */
    private val articleQueryKeys = HashMap<String, String?>()

    init {
        // The use case holds this instance in its set until its clear runs, so the rows of every
        // tab take part in the total.
        totalRewardUseCase.register(this)
    }

    fun reset() {
        cache.clear()
        articleQueryKeys.clear()
    }

    /**
     * Flattens the rows of every key, so an ad loaded under two filters appears twice;
     * TotalRewardUseCase applies distinct to the ads it takes from these rows.
     */
    internal fun loadedItems(): List<FeedListItem> = cache.values.flatten()

    /**
     * A refresh starts the request's rows over; otherwise the page is added after them. Articles
     * are extra: a failed article request leaves them out, a failed ad request fails the page.
     */
    fun fetch(
        refresh: Boolean,
        revenueTypes: List<String>?,
        categories: List<String>?,
        cpsCategories: List<String>?,
        shouldLoadArticle: Boolean,
    ): Single<List<FeedListItem>> {
        val key = key(revenueTypes, categories, cpsCategories, shouldLoadArticle)
        val params = NativeAdLoaderParams.Builder()
            .count(PAGE_SIZE)
            .imageTypesEnabled(imageTypeEnabled)
            .refresh(refresh)
            .build()
        // Filtering happens after a page of PAGE_SIZE ads arrives, so a page can hold fewer than
        // 20 ad rows; for example, 20 loaded ads with 2 excluded give 18.
        val ads = nativeAdLoader.loadAds(params)
            .map { nativeAds -> nativeAds.filter { matches(it, revenueTypes) }.map(::toFeedListItem) }
        // Without articles, an empty Single keeps the zip in place, so the page is just the ads.
        val articles = if (shouldLoadArticle) fetchArticles(key, refresh, categories) else Single.just(emptyList())
        // Articles follow the ads within a page; for example, 18 kept ads and 20 articles make 38
        // rows. An ad error fails the zip, so doOnSuccess does not run and nothing is cached.
        return Single.zip(ads, articles) { adItems, articleItems -> adItems + articleItems }
            .doOnSuccess { items ->
                if (refresh) cache.remove(key)
                // The cache changes only when a page succeeds. On refresh the old list goes first,
                // so the key ends up holding just this page.
                cache.getOrPut(key) { mutableListOf() }.addAll(items)
            }
    }

    fun loadCache(
        refresh: Boolean,
        revenueTypes: List<String>?,
        categories: List<String>?,
        cpsCategories: List<String>?,
        shouldLoadArticle: Boolean,
    ): List<FeedListItem> {
        val key = key(revenueTypes, categories, cpsCategories, shouldLoadArticle)
        // A refresh clears the key before reading, so this call then returns an empty list.
        if (refresh) cache.remove(key)
        // toList copies the list, so later appends by fetch do not change what the caller holds.
        return cache[key].orEmpty().toList()
    }

    private fun fetchArticles(key: String, refresh: Boolean, categories: List<String>?): Single<List<FeedListItem>> {
        // A refresh sends a null query key, which starts the articles over; other pages send the
        // key saved by the last success.
        val request = ArticleRequest(
            unitId = unitId,
            size = PAGE_SIZE,
            articleCategories = categories?.map { ArticleCategory(it) },
            userProfile = userProfile(),
            queryKey = if (refresh) null else articleQueryKeys[key],
        )
        return articleDataSource.fetchArticles(request)
            .map { result ->
                articleQueryKeys[key] = result.queryKey
                result.articles.map<_, FeedListItem> { FeedListItem.Article(NativeArticle(it)) }
            }
            .onErrorReturnItem(emptyList())
    }

    /**
     * Uses List.toString, e.g. [[a], null, null, true], so a null list and an empty list give
     * different keys, and so do the same values in another order.
     */
    private fun key(revenueTypes: List<String>?, categories: List<String>?, cpsCategories: List<String>?, shouldLoadArticle: Boolean) =
        listOf(revenueTypes, categories, cpsCategories, shouldLoadArticle).toString()

    /**
     * The creative's class is checked before isCps, so a CPS ad with an SDK, banner or HTML
     * creative gets that row type; only the remaining ads become CpsAd or NativeAdHolder.
     */
    private fun toFeedListItem(nativeAd: NativeAd): FeedListItem = when {
        nativeAd.ad.creative is CreativeSdk -> FeedListItem.SdkAd(nativeAd)
        nativeAd.ad.creative is CreativeBannerSdk -> FeedListItem.SdkBanner(nativeAd)
        nativeAd.ad.creative is CreativeHtml -> FeedListItem.HtmlAd(nativeAd.ad)
        nativeAd.ad.isCps -> FeedListItem.CpsAd(nativeAd)
        else -> FeedListItem.NativeAdHolder(nativeAd)
    }

    companion object {
        /**
         * Both the ad page and the article page ask for this many items.
         */
        private const val PAGE_SIZE = 20

        /**
         * A revenue type with a leading "-" leaves that type out; the others name the only types
         * wanted. No types take every ad.
         */
        internal fun matches(nativeAd: NativeAd, revenueTypes: List<String>?): Boolean {
            if (revenueTypes.isNullOrEmpty()) return true
            // An ad without a revenue type compares as an empty string, so it passes a list that
            // only excludes but fails any list that includes.
            val type = nativeAd.ad.revenueType?.lowercase() ?: ""
            val excluded = revenueTypes.filter { it.startsWith("-") }.map { it.substring(1).lowercase() }
            val included = revenueTypes.filterNot { it.startsWith("-") }.map { it.lowercase() }
            // Comparison ignores case. For example, with ["-a", "B"], type "b" passes, "A" is
            // excluded, and "c" fails because an include list exists.
            return type !in excluded && (included.isEmpty() || type in included)
        }
    }
}
