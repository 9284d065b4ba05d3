/*
 * Robolectric test for the JavaScript bridge. Given a callback, the bridge's messages are reduced
 * to event names to check that each load, show and reward call yields its events in order and that
 * a show after destroy fails. Given a WebView, the test checks that answers reach the page as
 * evaluated JavaScript and that a bid renders through a javascript url.
 */
package com.igaworks.ssp.part.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AdPopcornSSPJsBridgeTest {

    /**
     * A plain activity built by Robolectric hosts both bridges.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachCallReachesItsAdAndAnswersThePage() {
        List<String> events = new ArrayList<>();
        // Captures the word between backquotes after EventName:; a message without that pattern is
        // recorded whole, so it still shows up in the compared list.
        Pattern name = Pattern.compile("EventName:`(\\w+)`");
        AdPopcornSSPJsBridge bridge = new AdPopcornSSPJsBridge(activity, data -> {
            Matcher matcher = name.matcher(data);
            events.add(matcher.find() ? matcher.group(1) : data);
        });
        bridge.init();
        bridge.loadInterstitial("key", "p1");
        bridge.loadInterstitialVideo("key", "p2");
        bridge.loadRewardVideo("key", "p3");
        bridge.loadVideoMix("key", "p4");
        // Draining the main looper after the loads lets their posted callbacks run before any show
        // begins, which is why every loaded event precedes every opened event.
        ShadowLooper.idleMainLooper();
        bridge.showInterstitial("key", "p1");
        bridge.showInterstitialVideo("key", "p2");
        bridge.showRewardVideo("key", "p3");
        bridge.showVideoMix("key", "p4");
        bridge.getRewardAdPlusUserPlacementStatus("p5");
        bridge.setRewardAdPlusEventListener();
        bridge.openRewardAdPlusPage(null);
        ShadowLooper.idleMainLooper();
        // After destroy, showing the interstitial yields OnInterstitialOpenFailed as the final
        // event.
        bridge.destroy();
        bridge.showInterstitial("key", "p1");
        assertEquals(Arrays.asList("onInitializationFinished", "OnInterstitialLoaded", "OnInterstitialVideoAdLoaded", "OnRewardVideoAdLoaded",
                "OnVideoMixAdLoaded", "OnInterstitialOpened", "OnInterstitialClosed", "OnInterstitialVideoAdOpened",
                "OnInterstitialVideoAdClosed", "OnRewardVideoAdOpened", "OnRewardVideoPlayCompleted", "OnRewardVideoAdClosed",
                "OnVideoMixAdOpened", "OnVideoMixPlayCompleted", "OnVideoMixAdClosed", "OnRewardAdPlusUserPlacementStatus",
                "OnClosedRewardAdPlusPage", "OnInterstitialOpenFailed"), events);

        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        // Built with the WebView instead of a callback, the bridge answers by evaluating
        // JavaScript in that view, and the shadow records the script.
        AdPopcornSSPJsBridge pageBridge = new AdPopcornSSPJsBridge(activity, webView);
        pageBridge.loadInterstitial("key", "p7");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("OnInterstitialLoaded"));
        // callBid with false makes the bridge load a javascript url that calls apsspads.renderAd
        // with the placement id and HTML markup.
        pageBridge.callBid("p6", false);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:apsspads.renderAd(\"p6\",\"<div"));
    }
}
