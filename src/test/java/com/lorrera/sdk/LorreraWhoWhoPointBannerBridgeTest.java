/*
 * Drives LorreraWhoWhoPointBannerBridge inside a Robolectric WebView from construction to destroy.
 * Construction registers the bridge as the page's JavaScript interface, and page load injects
 * script aimed at the configured frame element. Ad-load and click calls come back as JavaScript
 * the bridge evaluates, and destroy removes the interface. FakeLorreraApi is installed before each
 * test with set answers for the reward history and reward paths, and uninstalled after it.
 * Requests the bridge makes are collected in api.requested and checked there.
 */
package com.lorrera.sdk;

import static com.lorrera.FakeLorreraApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lorrera.FakeLorreraApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LorreraWhoWhoPointBannerBridgeTest {
    private FakeLorreraApi api;

    @Before
    public void setUp() throws Exception {
        api = FakeLorreraApi.install();
        // The history answer marks slot 1 as already rewarded, and the later check that index 1 is
        // on depends on it.
        api.answers.put("/reward/history", "{\"datas\":[{\"slot\":1,\"rewardYn\":\"Y\"}]}");
        api.answers.put("/reward", "{\"data\":{\"result\":\"Y\"}}");
    }

    @After
    public void tearDown() throws Exception {
        api.uninstall();
    }

    @Test
    public void answersItsJsCallsAndRewardsAClickOnReturn() throws Exception {
        // setup() brings the activity to the resumed state, so the pause().resume() further down
        // is a real return to it.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        WebView webView = new WebView(activity);
        LorreraWhoWhoPointBannerBridge bridge = new LorreraWhoWhoPointBannerBridge(activity, webView);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertSame(bridge, shadowWebView.getJavascriptInterface(LorreraWhoWhoPointBannerBridge.Name));

        bridge.setUserID("user1");
        bridge.setFrameElementId("frame");
        bridge.onPageLoaded();
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("getElementById('frame')"));
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("advertId=" + CommonUtils.getAdid(activity)));

        bridge.lorreraAdLoaded();
        // waitFor keeps polling until the evaluated script reports slot 1 as on, since the history
        // answer does not arrive synchronously.
        waitFor(() -> shadowWebView.getLastEvaluatedJavascript().contains("index : 1, isOn: true }, \"https://www.adserver.example\""));

        bridge.lorreraAdClicked(2, "unit2", "Unit", 10, "https://landing.example/");
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://landing.example/", landing.getDataString());
        // Pausing and resuming after the click stands for coming back from the landing page. Only
        // after this is /reward requested and slot 2 turned on.
        controller.pause().resume();
        waitFor(() -> shadowWebView.getLastEvaluatedJavascript().contains("index : 2, isOn: true"));
        assertTrue(api.requested.contains("/reward"));

        bridge.destroy();
        // After destroy the interface name no longer resolves to the bridge.
        assertEquals(null, shadowWebView.getJavascriptInterface(LorreraWhoWhoPointBannerBridge.Name));
    }
}
