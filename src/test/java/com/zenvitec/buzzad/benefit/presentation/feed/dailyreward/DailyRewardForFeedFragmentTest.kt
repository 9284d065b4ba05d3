/*
 * Opens the full feed bottom sheet for a unit whose stored remote config turns the daily reward
 * on, with today's check-in already cached. It checks that the feed shows the daily-reward button
 * with the inactive title and that tapping it starts the daily-reward sheet for a result. setUp
 * builds the SDK component with the host's sign-in, installs it as the singleton and under the
 * "BuzzAdBenefit" injection key, and grants privacy consent. tearDown restores both server
 * addresses and the previous singleton and provider, and it empties the cache directory that holds
 * the cached check-in.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenrovel.pointhome.waitUntil
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.CachedDailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.LocalDailyRewardDataSourceImpl
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.test.DailyRewardApiStub
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.di.DaggerBuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.login.DefaultCheckLoginActionFactory
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrl
import com.zenvitec.lib.endpoint.ServerUrlSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DailyRewardForFeedFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val previousBase = BuzzAdBenefitBase.instance
    private val previousProvider = Injection.providerMap["BuzzAdBenefit"]
    /**
     * Both addresses are read at construction, before setUp changes them, and each is kept against
     * its domain so tearDown can put it back.
     */
    private val urls = listOf(ServerDomain.BASE, ServerDomain.BOOSTER_API).associateWith { ServerUrlSettings.get(it) }

    // The SDK with the host's sign-in the feed checks; the servers are a closed port on this machine.
    @Before
    fun setUp() {
        urls.keys.forEach { ServerUrlSettings.set(it, ServerUrl("http://127.0.0.1:9")) }
        val config = BuzzAdBenefitConfig.Builder(context)
            .setExtauthProviderConfig(ExtauthProviderConfig(DefaultCheckLoginActionFactory()))
            .build()
        val component = DaggerBuzzAdBenefitBaseComponent.factory().create(context, config)
        BuzzAdBenefitBase.instance = BuzzAdBenefitBase(component)
        Injection.providerMap["BuzzAdBenefit"] = component
        // Consent is granted up front so the feed goes past the privacy-policy error and can show
        // its content.
        component.privacyPolicyManager().grantConsent()
    }

    @After
    fun tearDown() {
        urls.forEach { (domain, url) -> ServerUrlSettings.set(domain, url) }
        // Removes the cached check-in from the application context's cache so the next test does
        // not see it.
        context.cacheDir.listFiles()?.forEach { it.delete() }
        BuzzAdBenefitBase.instance = previousBase
        previousProvider?.let { Injection.providerMap["BuzzAdBenefit"] = it }
    }

    @Test
    fun theFeedShowsTodaysCheckInAndItsButtonOpensTheStampsSheet() {
        // the unit's stored remote config turns the daily reward on; today's check-in is cached
        context.getSharedPreferences("configPrefs-v2", Context.MODE_PRIVATE).edit()
            .putString(UNIT, """{"configs":{"buzzad_feed_daily_reward_enabled":"true"}}""").commit()
        // The check-in is cached in the same application context the component was built with, so
        // the feed reads this answer instead of calling the closed port.
        LocalDailyRewardDataSourceImpl(context).setCachedDailyReward(
            CachedDailyReward(DailyRewardApiStub().requestRewardAttendance("", "", "").blockingGet().toDailyReward()),
        )
        val intent = Intent(context, FeedBottomSheetActivity::class.java)
            .putExtra(FeedBottomSheetActivity.EXTRA_FEED_CONFIG, FeedConfig.Builder(UNIT).build())
        val activity = Robolectric.buildActivity(FeedBottomSheetActivity::class.java, intent).setup().get()
        // the feed sits in the sheet's dialog
        val sheet = activity.supportFragmentManager
            .findFragmentByTag("com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment") as FeedBottomSheetDialogFragment
        val feed = sheet.childFragmentManager.findFragmentById(R.id.feedContainer) as FeedFragment
        // A function rather than a value, so each call looks the button up again in the feed's
        // current view.
        val button = { feed.requireView().findViewById<View>(R.id.dailyRewardCtaButtonView) }
        // The button becomes visible only after the config and the check-in have loaded, so the
        // test polls.
        waitUntil { button()?.visibility == View.VISIBLE }

        // The cached check-in is already attended, so the button shows the inactive title.
        assertEquals(
            context.getString(R.string.bzv_feed_daily_reward_cta_title_inactive),
            button()!!.findViewById<TextView>(R.id.title)!!.text.toString(),
        )
        button()!!.performClick()
        // The daily-reward sheet is started for a result, so it is read from the for-result queue
        // of the activity's shadow.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(
            DailyRewardBottomSheetActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className,
        )
    }

    companion object {
        private const val UNIT = "feed-unit-daily-reward"
    }
}
