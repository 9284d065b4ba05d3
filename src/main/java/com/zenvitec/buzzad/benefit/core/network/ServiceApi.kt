package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit API on the SDK's server at [domain] of [ServerUrlSettings]: answers in JSON, calls made
 * on the io scheduler.
 */
inline fun <reified T> createServiceApi(domain: ServerDomain = ServerDomain.BASE): T = Retrofit.Builder()
    .baseUrl(ServerUrlSettings.get(domain, "/").url)
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .build()
    .create(T::class.java)
