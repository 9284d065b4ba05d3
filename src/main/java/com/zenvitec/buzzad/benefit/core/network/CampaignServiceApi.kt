/*
 * Retrofit contract for the campaign server: articles and ads are each requested by a form-encoded
 * POST of a flat string map, and each call answers once as an RxJava Single.
 */
package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdsResponse
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResponse
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CampaignServiceApi {
    @FormUrlEncoded
    @POST("articles")
    fun requestArticles(@FieldMap params: Map<String, String>): Single<ArticleResponse>

    @FormUrlEncoded
    @POST("ads")
    fun requestAds(@FieldMap params: Map<String, String>): Single<AdsResponse>
}
