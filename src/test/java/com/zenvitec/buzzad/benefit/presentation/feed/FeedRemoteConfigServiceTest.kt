/*
 * Checks how FeedRemoteConfigService picks a unit's config. A unit with nothing cached gets the
 * built-in tabs and filters. A unit with a saved record gets that record's tabs. The unit that is
 * never cached keeps the defaults. The service function wires a use case over one shared
 * preference cache and the default data source for each unit. The last part points the base server
 * at a closed port, starts the SDK, and reads the service's remote flags through await, which
 * drains the main looper until an observer gets a value or an error.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Looper
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigDefaultDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedAdQueryParamsConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedFilterConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestAdConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestContentConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedTabConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrl
import com.zenvitec.lib.endpoint.ServerUrlSettings
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedRemoteConfigServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One cache over the "feed-test" preference store, shared by every service this test builds,
     * so a record saved for one unit is visible to services created later.
     */
    private val cache = FeedRemoteConfigCacheDataSource(PreferenceStore(context, "feed-test"))

    private fun service(unitId: String) = FeedRemoteConfigService(
        context, unitId, FeedRemoteConfigUseCase(unitId, cache, FeedRemoteConfigDefaultDataSource()),
    )

    /**
     * Polls up to 100 times, draining the main looper and then sleeping 50 ms, so it waits about 5
     * s at most. It returns as soon as a value or an error has arrived, and otherwise returns the
     * empty observer so the assertion reports the failure.
     */
    private fun <T> await(observer: TestObserver<T>): TestObserver<T> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (observer.valueCount() + observer.errorCount() > 0) return observer
            Thread.sleep(50)
        }
        return observer
    }

    @Test
    fun aUnitsCachedTabsComeBeforeTheDefaultOnesAndAnUnreachableServerLeavesTheLocalDefaults() {
        // Nothing is cached for unit-a, so its config is the default one.
        val defaults = service("unit-a").feedRemoteConfig.blockingGet()
        assertEquals(listOf("광고 적립", "쇼핑 적립"), defaults.tabNames)
        // The filter UI is checked on the second tab, index 1, which is also the tab whose request
        // data is read with a category next.
        assertTrue(defaults.isFilterUiEnabled(1))
        val food = defaults.getRequestData(1, "식품")!!
        assertEquals(listOf("cps") to listOf("식품"), food.revenueTypes to food.cpsCategories)
        // On tab 0 with no filter, the default request also loads articles.
        assertTrue(defaults.getRequestData(0, null)!!.shouldLoadArticle)

        val filter = FeedFilterConfig(
            "all",
            FeedRequestData(FeedRequestAdConfig(FeedAdQueryParamsConfig(listOf("cpa"), null, null)), FeedRequestContentConfig(false)),
        )
        // The cached record turns the tab UI off and has one tab with a single filter that asks
        // only for cpa.
        val record = FeedRemoteConfigRecord("unit-b", FeedRemoteConfig(false, false, null, listOf(FeedTabConfig("tab", listOf(filter)))))
        cache.save("unit-b", record).blockingAwait()
        val cached = service("unit-b").feedRemoteConfig.blockingGet()
        assertEquals(listOf("tab"), cached.tabNames)
        assertFalse(cached.isTabUiEnabled)
        assertFalse(cached.isFilterUiEnabled(0))
        assertEquals(listOf("cpa"), cached.getRequestData(0, null)!!.revenueTypes)
        // The record saved for unit-b does not change unit-a, which still gets both default tabs,
        // so the cache is keyed by unit.
        assertEquals(2, service("unit-a").feedRemoteConfig.blockingGet().tabNames.size)
        // A copy with createdAtMillis of 0, saved under a unit other than its own, is refused by
        // the cache with an error.
        cache.save("unit-c", record.copy(createdAtMillis = 0)).test().assertError(Throwable::class.java)

        // The remote values: the update fails, so the daily reward falls back to its local default
        // while the bottom banner flag reports the error.
        ServerUrlSettings.set(ServerDomain.BASE, ServerUrl("http://127.0.0.1:1"))
        // The remote flags read below go through the SDK, so the SDK is started only after the
        // base URL points at the closed port.
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        val service = service("unit-remote")
        await(service.isDailyRewardEnabled.test()).assertValue(false)
        await(service.feedDynamicBannerPlacementId.test()).assertValue("")
        // Unlike the two flags above, the bottom banner flag does not fall back to a default; its
        // observer ends with one error.
        assertEquals(1, await(service.isFeedBottomBannerEnabled.test()).errorCount())
    }
}
