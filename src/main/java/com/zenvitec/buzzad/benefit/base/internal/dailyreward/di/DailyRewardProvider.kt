/*
 * Builds a daily reward repository by wiring a Retrofit-backed remote data source and a
 * context-backed local data source into DailyRewardRepositoryImpl. getDailyRewardRepository is the
 * only public entry, and only the remote side receives unitId. Nothing is cached, so each call
 * creates a new OkHttpClient, Retrofit instance and local data source.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.DailyRewardRepositoryImpl
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.LocalDailyRewardDataSource
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.LocalDailyRewardDataSourceImpl
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote.DailyRewardApi
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.remote.RemoteDailyRewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DailyRewardProvider {

    fun getDailyRewardRepository(unitId: String): DailyRewardRepository {
        val remoteDailyRewardDataSource: RemoteDailyRewardDataSourceRetrofit =
            createRemoteDailyRewardDataSource(unitId)
        val localDailyRewardDataSource: LocalDailyRewardDataSource = createLocalDailyRewardDataSource()
        return DailyRewardRepositoryImpl(
            localDailyRewardDataSource,
            remoteDailyRewardDataSource
        )
    }

    private fun createRemoteDailyRewardDataSource(unitId: String): RemoteDailyRewardDataSourceRetrofit {
        val okHttpClient = OkHttpClient.Builder().build()
        // Lenient Gson lets the converter accept loosely formed JSON, such as unquoted names,
        // instead of failing the call.
        val gsonConverterFactory = GsonBuilder().setLenient().create().run {
            GsonConverterFactory.create(this)
        }
        // The RxJava 2 adapter lets DailyRewardApi methods return RxJava types instead of Call.
        val adapterFactory = RxJava2CallAdapterFactory.create()

        // The base URL comes from ServerUrlSettings for ServerDomain.BOOSTER_API with path "/".
        // Retrofit rejects a base URL whose path does not end in "/".
        val bootstrapUrl =
            ServerUrlSettings.get(ServerDomain.BOOSTER_API, "/").url

        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(bootstrapUrl)
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(adapterFactory)
            .build()
        val dailyRewardApi: DailyRewardApi = retrofit.create(DailyRewardApi::class.java)

        return RemoteDailyRewardDataSourceRetrofit(unitId, dailyRewardApi)
    }

    private fun createLocalDailyRewardDataSource(): LocalDailyRewardDataSource {
        // Takes the application context from the BuzzAdBenefitBase singleton, so the local source
        // does not depend on a caller's context.
        val context: Context = BuzzAdBenefitBase.getInstance().core.applicationContext
        return LocalDailyRewardDataSourceImpl(context)
    }
}
