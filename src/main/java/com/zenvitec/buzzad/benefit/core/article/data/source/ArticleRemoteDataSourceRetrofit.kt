/*
 * Fetches articles from the campaign API through Retrofit and turns the reply into an
 * ArticleResult. fetchArticles builds the query map, runs the request on the IO scheduler and
 * hands the response to the main thread, where a missing result body becomes a server error. The
 * parameters combine device and app values filled by ParamsBuilder with the request's unit, size,
 * categories, user profile and query key.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.core.article.ArticleCategory
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResponse
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Retrofit

internal class ArticleRemoteDataSourceRetrofit @Inject constructor(
    private val context: Context,
    @AppId private val appId: String,
    private val retrofit: Retrofit
) : ArticleDataSource {
    companion object {
        /**
         * JSON text sent verbatim as the Types parameter.
         */
        private const val NATIVE_TYPE = "{\"NATIVE\":[]}"
    }

    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> {
        // A new API proxy is created for each fetch; because observeOn comes before flatMap, the
        // conversion below runs on the main thread.
        return createApi()
            .requestArticles(buildParams(articleRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { articleResponse: ArticleResponse -> toArticleResultSingle(articleResponse) }
    }

    private fun toArticleResultSingle(articleResponse: ArticleResponse): Single<ArticleResult> {
        return Single.create { emitter: SingleEmitter<ArticleResult> ->
            val result = articleResponse.result
            // A reply without a result is treated as a server failure instead of yielding an empty
            // list.
            if (result == null) {
                emitter.tryOnError(ApiException(ApiException.ErrorType.SERVER_ERROR))
            } else {
                emitter.onSuccess(ArticleResult(result.articles, result.queryKey))
            }
        }
    }

    private fun createApi(): CampaignServiceApi {
        return retrofit.create(CampaignServiceApi::class.java)
    }

    private fun buildParams(articleRequest: ArticleRequest): Map<String, String> {
        val paramsBuilder = ParamsBuilder(context)
        // The anonymous flag is added only when set; otherwise the key is left out rather than
        // sent as false.
        if (articleRequest.anonymous) {
            paramsBuilder.add(ParamsBuilder.Key.Anonymous, "true")
            BuzzLog.d("ArticleRequest", "Request articles anonymously")
        }
        return paramsBuilder
            .add(ParamsBuilder.Key.OsVersion)
            .add(ParamsBuilder.Key.UserAgent)
            .add(ParamsBuilder.Key.AppId, appId)
            .add(ParamsBuilder.Key.UnitId, articleRequest.unitId)
            .add(ParamsBuilder.Key.SdkVersion)
            .add(ParamsBuilder.Key.AppVersionCode)
            .add(ParamsBuilder.Key.AppVersionName)
            .add(ParamsBuilder.Key.Locale)
            .add(ParamsBuilder.Key.TimeZone)
            .add(ParamsBuilder.Key.DeviceName)
            .add(ParamsBuilder.Key.PlaceType, "0")
            .add(ParamsBuilder.Key.Types, NATIVE_TYPE)
            .add(ParamsBuilder.Key.Size, articleRequest.size.toString())
            .categories(buildCategoryString(articleRequest.articleCategories))
            .userProfile(articleRequest.userProfile)
            .queryKey(articleRequest.queryKey)
            .compact()
            .build()
    }

    private fun buildCategoryString(articleCategories: List<ArticleCategory>?): String? {
        // Null and empty lists both give null; otherwise TextUtils.join uses each category's
        // toString, so two categories give their two strings joined by one comma with no spaces.
        return if (articleCategories == null || articleCategories.isEmpty()) {
            null
        } else TextUtils.join(",", articleCategories)
    }
}
