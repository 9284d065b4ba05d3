/*
 * Fetches one page of a unit's articles before the feed screen opens, wraps them as NativeArticle,
 * and reports success or failure to a FeedPreloadListener. The loaded list stays in memory for
 * getFirstNativeArticle to read. Only one fetch runs per handler at a time, and a second call made
 * while one is in flight is refused with an error.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import io.reactivex.disposables.Disposable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Loads a feed unit's articles ahead of its screen; one load at a time.
 */
class FeedHandler(private val context: Context, private val unitId: String) {
    private var articles: List<NativeArticle> = emptyList()
    private var loading: Disposable? = null

    fun preload(listener: FeedPreloadListener) {
        // A subscription that exists and is not yet disposed counts as a load in flight. A null
        // handle (before the first call) or a disposed one allows a new fetch.
        if (loading?.isDisposed == false) {
            listener.onError(AdError(AdError.AdErrorType.WAITING_FOR_RESPONSE))
            return
        }
        val core = BuzzAdBenefitBase.getInstance().core
        // A new Retrofit client is built on every preload, against the base server domain with a
        // root path.
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/").url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // The third argument is true exactly when the user id is blank, so a user with no id yet
        // still gets a request.
        val request = ArticleRequest(unitId, PRELOAD_SIZE, core.userProfile.userId.isBlank(), userProfile = core.userProfile)
        loading = ArticleRemoteDataSourceRetrofit(context, core.appId, retrofit).fetchArticles(request)
            .subscribe(
                { result ->
                    articles = result.articles.map { NativeArticle(it) }
                    // The stored list is replaced only on success. A failed load keeps whatever an
                    // earlier success stored.
                    listener.onPreloaded()
                },
                { listener.onError(AdError(it)) },
            )
    }

    /**
     * Returns null until a preload has succeeded, and also when the last successful result was
     * empty.
     */
    fun getFirstNativeArticle(): NativeArticle? = articles.firstOrNull()

    interface FeedPreloadListener {
        fun onPreloaded()
        fun onError(error: AdError)
    }

    companion object {
        private const val PRELOAD_SIZE = 10
    }
}
