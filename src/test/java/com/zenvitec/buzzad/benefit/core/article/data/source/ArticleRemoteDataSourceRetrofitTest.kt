/*
 * Checks that ArticleRemoteDataSourceRetrofit ends fetchArticles with an IOException when its
 * Retrofit base URL cannot be reached. The fetch is polled by draining the main looper between
 * short waits, because results may be posted there.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import android.os.Looper
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ArticleRemoteDataSourceRetrofitTest {

    @Test
    fun anUnreachableServerEndsTheFetchInError() {
        // Port 1 on the loopback address is expected to refuse the connection, so the request
        // fails quickly.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:1/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val dataSource = ArticleRemoteDataSourceRetrofit(RuntimeEnvironment.getApplication(), "app", retrofit)
        val observer = dataSource.fetchArticles(ArticleRequest("unit", 10, anonymous = true)).test()
        // Up to 100 rounds: run main-looper tasks, stop once an error is seen, otherwise wait 50
        // ms, so the wait is capped at about 5 seconds.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (observer.errorCount() > 0) break
            observer.awaitTerminalEvent(50, TimeUnit.MILLISECONDS)
        }
        // Runs anything posted during the last wait before asserting.
        shadowOf(Looper.getMainLooper()).idle()
        observer.assertError { it is IOException }
    }
}
