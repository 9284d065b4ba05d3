/*
 * Drives MediationManager through network lists against the fake API and records what its callback
 * reports. run puts the given network names into the list inside the canned reply's data object
 * and builds a manager for an ad type around one shared native view item. It then starts the
 * waterfall. The callback appends request, passback, failed, complete and displayed events, and
 * collects each adapter offered for display. No answers are registered in this class, so every
 * call the SDK makes to the fake host gets a 404.
 */
package com.lorrera.manager;

import static com.lorrera.FakeLorreraApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.lorrera.FakeLorreraApi;
import com.lorrera.adapters.AdViewAdapter;
import com.lorrera.adapters.AdapterObject;
import com.lorrera.adapters.AdopBidmadAdapter;
import com.lorrera.adapters.CaulyAdapter;
import com.lorrera.adapters.CoupangAdapter;
import com.lorrera.adapters.DTExchangeAdapter;
import com.lorrera.adapters.InMobiAdapter;
import com.lorrera.adapters.JsonAdapter;
import com.lorrera.adapters.LevelPlayAdapter;
import com.lorrera.adapters.LorreRaAdMobAdapter;
import com.lorrera.adapters.PangleAdapter;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediationManagerTest {
    private FakeLorreraApi api;
    private ComponentActivity activity;
    private NativeAdViewItem item;
    /**
     * Both lists are filled from callbacks that may run off the test thread, so they are
     * copy-on-write.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<AdapterObject> shown = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        api = FakeLorreraApi.install();
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The item takes its layout and view ids from the SDK's reward layout; the native test
        // later counts the children of its container.
        item = new NativeAdViewItem(activity, new FrameLayout(activity), R.layout.lorrera_reward_ad_basic_layout, R.id.framelayout_mediaview_container,
                R.id.imageview_thumbnail, R.id.imageview_sitelogo, R.id.textview_title, R.id.textview_desc, -1, -1, R.id.infoBtn);
    }

    @After
    public void tearDown() throws Exception {
        api.uninstall();
    }

    private MediationManager run(String adType, String... names) throws Exception {
        JSONArray list = new JSONArray();
        // Each entry carries the name, a key made of key- plus the name, and the fixed unitId
        // 1234.
        for (String name : names) list.put(new JSONObject().put("name", name).put("key", "key-" + name).put("unitId", "1234"));
        // Only list is replaced, so the rest of the canned data, such as the ad entries and
        // tracker URLs, stays as it is.
        JSONObject data = new JSONObject(FakeLorreraApi.SORT_LIST).getJSONObject("data").put("list", list);
        MediationManager manager = new MediationManager(activity, data, adType, null, item);
        manager.LoadMediation(new iMobonMediationCallback() {
            public void onAdRequest(String name) { events.add("request " + name); }
            public void onLoadedAdData(String name, AdapterObject adapter) { }
            public void onAdFailedAdapterName(String name) { events.add("passback " + name); }
            public void onAdAdapter(AdapterObject adapter) { shown.add(adapter); }
            public void onAdFailedToLoad(AdapterObject adapter, String error) { events.add("failed"); }
            public void onAdComplete() { events.add("complete"); }
            public void onAdClicked() { }
            public void onAdSkip() { }
            public void onAdImpression() { }
            public void onAdCancel() { }
            public void onAdFailedToOpen() { }
            public void onAdDisplayed() { events.add("displayed"); }
            public void onAppFinish() { }
            public void onAdClosed() { }
        });
        return manager;
    }

    @Test
    public void eachRewardedNetworkLoadsAndGrantsItsRewardWhenShown() throws Exception {
        String[] names = {"NEW_ADOPSDK", "ADVIEW", "DT_Exchange", "InMobi", "UNITYLPL", "PANGLE"};
        Class<?>[] types = {AdopBidmadAdapter.class, AdViewAdapter.class, DTExchangeAdapter.class, InMobiAdapter.class, LevelPlayAdapter.class, PangleAdapter.class};
        // names and types are paired by index, and both lists are cleared each round so the
        // assertions only see that network's events.
        for (int i = 0; i < names.length; i++) {
            shown.clear();
            events.clear();
            run("REWARD_VIDEO", names[i]);
            waitFor(() -> !shown.isEmpty());
            AdapterObject adapter = shown.get(0);
            assertEquals(types[i], adapter.getClass());
            assertTrue(names[i], adapter.isLoaded());
            // events is checked right after show with no waiting, so show must return true and
            // report onAdComplete within the same call.
            assertTrue(adapter.show());
            assertTrue(names[i] + events, events.contains("complete"));
        }
    }

    @Test
    public void bannerAndNativeNetworksLoadTheirViews() throws Exception {
        // Each banner or native run waits for its own adapter after shown is cleared; events is
        // not cleared, so only shown is inspected.
        run("BANNER_320x50", "ADMOB");
        waitFor(() -> !shown.isEmpty());
        assertTrue(shown.get(0) instanceof LorreRaAdMobAdapter && shown.get(0).getAdView() != null);
        shown.clear();
        run("BANNER_300x250", "CAULY");
        waitFor(() -> !shown.isEmpty());
        assertTrue(shown.get(0) instanceof CaulyAdapter && shown.get(0).getAdView() != null);
        shown.clear();
        run("NATIVE_AD", "COUPANGSDK");
        waitFor(() -> !shown.isEmpty());
        assertTrue(shown.get(0) instanceof CoupangAdapter);
        // The native adapter must have put exactly one view into the item's container.
        assertEquals(1, item.mContainerView.getChildCount());
    }

    @Test
    public void theWaterfallPassesOverFailuresAndUnknownNetworks() throws Exception {
        // The list is an unknown name, then a network that fails, then the SDK's own network last.
        MediationManager manager = run("REWARD_VIDEO", "UNKNOWN", "MIXER_VIDEO", "LORRERA");
        waitFor(() -> !shown.isEmpty());
        assertTrue(shown.get(0) instanceof JsonAdapter);
        // The unknown name is passed back without a request, while the failing network is
        // requested first and then passed back; the last name is requested and yields the JSON
        // adapter with no passback.
        assertEquals(List.of("passback UNKNOWN", "request MIXER_VIDEO", "passback MIXER_VIDEO", "request LORRERA"), events);
        // next returns false once the list has no entry left.
        assertTrue(!manager.next());
        shown.clear();
        events.clear();
        // The ENDING ad type with one network must report failure and offer no adapter.
        run("ENDING", "ADMOB");
        waitFor(() -> events.contains("failed"));
        assertTrue(shown.isEmpty());
    }
}
