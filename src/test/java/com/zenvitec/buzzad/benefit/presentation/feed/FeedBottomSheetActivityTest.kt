/*
 * Runs the feed bottom sheet on a freshly built SDK component whose servers are unreachable. It
 * checks the tabs, the rows of the first tab's list with and without privacy consent, and one case
 * of the SDK ad loader. setUp builds the Dagger component directly and installs it both as the
 * BuzzAdBenefitBase singleton and under the "BuzzAdBenefit" injection key. tearDown puts back
 * whatever those held when the test instance was created. openFeed digs from the activity to the
 * first tab's RecyclerView and waits until that list shows its error title. The helper functions
 * then read that title and the view type of each adapter row.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zenrovel.pointhome.waitUntil
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.di.DaggerBuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabAdFragment
import com.zenvitec.buzzad.benefit.presentation.login.DefaultCheckLoginActionFactory
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FeedBottomSheetActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Read at construction, before setUp overwrites them, so tearDown can restore the singleton
     * and the provider that other tests rely on.
     */
    private val previousBase = BuzzAdBenefitBase.instance
    private val previousProvider = Injection.providerMap["BuzzAdBenefit"]

    // The SDK as BuzzAdBenefit.init starts it, with the host's sign-in the feed checks; the
    // servers are a closed port on this machine.
    @Before
    fun setUp() {
        ServerUrlSettings.set(ServerDomain.BASE, ServerUrl("http://127.0.0.1:1"))
        val config = BuzzAdBenefitConfig.Builder(context)
            .setExtauthProviderConfig(ExtauthProviderConfig(DefaultCheckLoginActionFactory()))
            .build()
        // The component is registered in two places because the singleton and the injection map
        // are each read separately; the feed code reaches the component through the
        // "BuzzAdBenefit" key.
        val component = DaggerBuzzAdBenefitBaseComponent.factory().create(context, config)
        BuzzAdBenefitBase.instance = BuzzAdBenefitBase(component)
        Injection.providerMap["BuzzAdBenefit"] = component
    }

    @After
    fun tearDown() {
        BuzzAdBenefitBase.instance = previousBase
        // The provider is put back only if one existed; when there was none, this test's component
        // stays registered.
        previousProvider?.let { Injection.providerMap["BuzzAdBenefit"] = it }
    }

    /** Opens the feed sheet and gives the list of its first tab once that tab has loaded. */
    private fun openFeed(): Pair<TabLayout, RecyclerView> {
        val intent = Intent(context, FeedBottomSheetActivity::class.java)
            .putExtra(FeedBottomSheetActivity.EXTRA_FEED_CONFIG, FeedConfig.Builder("feed-unit").build())
        val activity = Robolectric.buildActivity(FeedBottomSheetActivity::class.java, intent).setup().get()
        // The sheet fragment is found by its tag on the activity, and the feed is found inside it
        // by its container id in the sheet's child manager.
        val sheet = activity.supportFragmentManager
            .findFragmentByTag("com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment") as FeedBottomSheetDialogFragment
        val feed = sheet.childFragmentManager.findFragmentById(R.id.feedContainer) as FeedFragment
        val tabLayout = feed.requireView().findViewById<TabLayout>(R.id.feedTabLayout)!!
        // Tabs appear only after the feed's config has loaded, so this polls instead of asserting
        // right away.
        waitUntil { tabLayout.tabCount > 0 }
        // The first tab is picked by its TAB_INDEX argument of 0 rather than by its position in
        // the fragment list.
        val firstTab = feed.childFragmentManager.fragments.filterIsInstance<FeedTabAdFragment>()
            .first { it.requireArguments().getInt("com.zenvitec.buzzad.benefit.presentation.feed.tab.TAB_INDEX") == 0 }
        val list = firstTab.requireView().findViewById<RecyclerView>(R.id.feedListView)!!
        // With the server unreachable, the list is settled once its error title is visible; tests
        // that expect a different title still wait on this.
        waitUntil { errorTitle(list)?.visibility == View.VISIBLE }
        return tabLayout to list
    }

    private fun errorTitle(list: RecyclerView): TextView? = list.findViewById(R.id.feedErrorTitleView)

    /**
     * Gives one view-type int for each adapter position, to compare with the ordinals of
     * FeedListItem.ViewType.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }

    @Test
    fun theFeedSheetShowsItsTabsAndAListThatEndsInTheNetworkErrorWhenTheServerIsUnreachable() {
        // Consent is granted before the sheet opens, so the feed goes on to the network and ends
        // in the network error rather than the consent request.
        BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager().grantConsent()
        val (tabLayout, list) = openFeed()
        // Neither tab name comes from the unreachable server, so these two tabs are the ones the
        // feed has without a remote config.
        assertEquals(listOf("광고 적립", "쇼핑 적립"), (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() })
        // the filter row, the error view and the privacy footer
        assertEquals(
            listOf(FeedListItem.ViewType.FILTER, FeedListItem.ViewType.ERROR_VIEW, FeedListItem.ViewType.PRIVACY_POLICY).map { it.ordinal },
            rows(list),
        )
        assertEquals(context.getString(R.string.bz_feed_error_view_network_title_first), errorTitle(list)!!.text.toString())
        // The loading view sits beside the list in the same parent, and it is hidden once the
        // error is shown.
        assertEquals(View.GONE, (list.parent as View).findViewById<View>(R.id.feedLoadingView)!!.visibility)
    }

    @Test
    fun withoutConsentTheFeedAsksForItAndShowsNoAdsUntilItIsGiven() {
        // No consent has been granted in this test, so the first load stops at the privacy-policy
        // error.
        val (_, list) = openFeed()
        assertEquals(context.getString(R.string.bz_feed_error_view_privacy_policy_title), errorTitle(list)!!.text.toString())
        // Without consent there is no filter row, only the error and the privacy footer.
        assertEquals(listOf(FeedListItem.ViewType.ERROR_VIEW, FeedListItem.ViewType.PRIVACY_POLICY).map { it.ordinal }, rows(list))

        // The positive button of the consent dialog grants consent and starts a new load, which
        // then fails on the network.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { errorTitle(list)?.text == context.getString(R.string.bz_feed_error_view_network_title_first) }
        assertEquals(context.getString(R.string.bz_feed_error_view_network_title_first), errorTitle(list)!!.text.toString())
        // With consent, the filter row is back at the top of the list.
        assertEquals(FeedListItem.ViewType.FILTER.ordinal, rows(list).first())
    }

    @Test
    fun theSdkAdsLoaderTakesANewBatchOnceItIsClearedDuringALoad() {
        // Exercises the loader on its own: no activity and no network, only the listener
        // callbacks.
        val loader = FeedSdkAdsLoader(SdkRendererFactory(context))
        val creative = CreativeSdk(AdnAdLoadData.Builder(AdnAdLoadData.AdnNetwork.ADFIT_NATIVE, "placement-1").setPublisherId("pub-1").build())
        // An ad whose creative is an SDK placement, so the loader will try to render it through
        // the SDK renderer factory.
        val sdkAd = FeedListItem.SdkAd(NativeAd(Ad(1, "ad", null, null, null, 10, null, false, false, null, creative, null, null)))
        var completed = 0
        val listener = object : FeedSdkAdsLoader.SdkLoadEventListener {
            override fun onNotifyItemChanged(itemIndex: Int) = Unit
            override fun onComplete() { completed++ }
            override fun onSdkAdsNoFill() = Unit
        }
        // Starts a batch whose SDK ad cannot have finished loading by the time the next line runs.
        loader.loadAds(listOf(sdkAd), listener)
        // Drops the batch that is in flight, so its completion must not reach the listener.
        loader.clear()
        // An empty batch has nothing to wait for. Exactly one completion shows that this batch was
        // accepted after the clear and that the cleared batch did not also complete.
        loader.loadAds(emptyList(), listener)
        assertEquals(1, completed)
    }
}
