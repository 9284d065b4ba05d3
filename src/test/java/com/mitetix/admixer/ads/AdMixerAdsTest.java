/*
 * Robolectric tests that run each AdMixer ad format through a load ending in failure. Each checks
 * that the failure reaches the listener with the ad object as its source. Recorder collects
 * callbacks as strings and waits on the main looper. Other tests cover AdInfo.Builder's settings,
 * the failures raised before any request when there is no activity or no view binder, and
 * NativeAdVideoView's buttons, mute tap and rebuild after playback ends.
 */
package com.mitetix.admixer.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.mitetix.admixer.common.command.DelayedCommand;
import com.mitetix.admixer.common.nativeads.NativeAdVideoView;
import com.mitetix.admixer.common.nativeads.NativeAdViewBinder;
import com.mitetix.admixer.common.videoads.VideoAdAsset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMixerAdsTest {

    /**
     * JUnit makes a new test-class instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records what reaches the listener; the ad server is not rebuilt, so a load fails. */
    private static final class Recorder implements AdListener {
        /**
         * Callbacks in arrival order. The tests assert only on the first.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The adObject of the latest failure, compared with the ad that was loaded.
         */
        Object source;

        @Override
        public void onReceivedAd(Object adObject) {
            calls.add("received");
        }

        @Override
        public void onFailedToReceiveAd(Object adObject, int errorCode, String errorMsg) {
            source = adObject;
            calls.add("failed " + errorCode);
        }

        @Override
        public void onEventAd(Object adObject, AdEvent event) {
            calls.add(event.name());
        }

        /**
         * Waits at most 400 × 25 ms = 10 s for a first callback and idles the main looper each
         * pass so posted callbacks run. On timeout it returns without failing, and the caller's
         * get(0) then throws on the empty list.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 400 && calls.isEmpty(); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /**
     * Retry is on by default, as asserted below; these loads turn it off.
     */
    private static AdInfo info() {
        return new AdInfo.Builder("unit-1").isRetry(false).build();
    }

    @Test
    public void adInfoBuilderKeepsItsSettings() {
        PopupInterstitialAdOption option = new PopupInterstitialAdOption();
        AdInfo info = new AdInfo.Builder("unit-1").interstitialTimeout(3).maxRetryCountInSlot(2)
                .interstitialAdType(AdInfo.InterstitialAdType.Popup).popupAdOption(option).setMute(true).build();
        assertEquals("unit-1", info.getAdUnitId());
        // The timeout goes in as seconds and comes back in milliseconds: 3 becomes 3000.
        assertEquals(3000, info.getInterstitialTimeout());
        assertEquals(2, info.getMaxRetryCountInSlot());
        assertSame(option, info.getPopupAdOption());
        assertTrue(info.getMuteState());
        // isRetry was never set on this builder, so true is its default.
        assertTrue(info.isRetry());
        // Without maxRetryCountInSlot the builder reports -1.
        assertEquals(-1, new AdInfo.Builder("u").build().getMaxRetryCountInSlot());
    }

    @Test
    public void bannerLoadReachesItsListener() throws InterruptedException {
        AdView adView = new AdView(activity);
        activity.setContentView(adView);
        Recorder recorder = new Recorder();
        adView.setAdInfo(info());
        adView.setAdViewListener(recorder);
        adView.loadAd();
        recorder.await();
        assertEquals("failed -2147483640", recorder.calls.get(0));
        // The listener receives the AdView itself as the failing object, and hasAd stays false.
        assertSame(adView, recorder.source);
        assertFalse(adView.hasAd);
    }

    @Test
    public void interstitialLoadReachesItsListener() throws InterruptedException {
        InterstitialAd ad = new InterstitialAd(activity);
        Recorder recorder = new Recorder();
        ad.setAdInfo(info());
        ad.setAdListener(recorder);
        ad.loadInterstitial();
        recorder.await();
        assertEquals("failed -2147483640", recorder.calls.get(0));
        assertSame(ad, recorder.source);
        assertFalse(ad.hasInterstitial);
    }

    @Test
    public void interstitialNeedsAnActivity() {
        // An Application context is not an Activity. The failure is recorded during
        // loadInterstitial itself, since no await comes before the check.
        InterstitialAd ad = new InterstitialAd(activity.getApplication());
        Recorder recorder = new Recorder();
        ad.setAdListener(recorder);
        ad.loadInterstitial();
        assertEquals("failed -2147483647", recorder.calls.get(0));
    }

    @Test
    public void interstitialVideoLoadReachesItsListener() throws InterruptedException {
        InterstitialVideoAd ad = new InterstitialVideoAd(activity);
        Recorder recorder = new Recorder();
        ad.setAdInfo(info());
        ad.setListener(recorder);
        ad.loadInterstitialVideoAd();
        recorder.await();
        // Only the failed prefix is checked here; the code is not pinned.
        assertTrue(recorder.calls.get(0).startsWith("failed"));
        assertSame(ad, recorder.source);
    }

    @Test
    public void rewardVideoLoadReachesItsListener() throws InterruptedException {
        RewardInterstitialVideoAd ad = new RewardInterstitialVideoAd(activity);
        Recorder recorder = new Recorder();
        ad.setAdInfo(info());
        ad.setListener(recorder);
        ad.loadRewardVideoAd();
        recorder.await();
        assertTrue(recorder.calls.get(0).startsWith("failed"));
        assertSame(ad, recorder.source);
    }

    @Test
    public void nativeLoadReachesItsListenerAndNeedsABinder() throws InterruptedException {
        NativeAdView view = new NativeAdView(activity);
        Recorder recorder = new Recorder();
        view.setAdInfo(info());
        view.setAdViewListener(recorder);
        view.loadNativeAd();
        // Without a view binder the load fails immediately, with the same code as the
        // missing-activity case.
        assertEquals("failed -2147483647", recorder.calls.get(0));

        // Clearing is needed so that await waits for the second load's callback instead of
        // returning at once on the old entry.
        recorder.calls.clear();
        view.setViewBinder(new NativeAdViewBinder(android.R.layout.simple_list_item_1, 0, android.R.id.text1, 0, 0, 0, 0));
        view.loadNativeAd();
        recorder.await();
        assertTrue(recorder.calls.get(0).startsWith("failed"));
    }

    @Test
    public void nativeVideoViewShowsItsButtonsStartsUnmutedAndIsRebuiltOnceEnded() throws Exception {
        NativeAdVideoView view = new NativeAdVideoView(activity);
        // VAST with a 5 s skip offset, one media file and a click-through URL.
        view.setVastData(VideoAdAsset.fromVast("<VAST><Ad><InLine><Creatives><Creative><Linear skipoffset=\"00:00:05\">"
                + "<MediaFiles><MediaFile>https://video.example/a.mp4</MediaFile></MediaFiles>"
                + "<VideoClicks><ClickThrough>https://landing.example</ClickThrough></VideoClicks>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(view);
        // the video, the click-through, mute and skip buttons
        assertEquals(4, view.getChildCount());
        // The click-through button is visible before playback starts.
        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());

        MediaPlayer player = new MediaPlayer();
        // onPrepared is called directly with a fresh player, as if playback had become ready.
        view.onPrepared(player);
        // A DelayedCommand tagged 2 is handed to onComplete as if that timer had fired. After it,
        // child 3, the skip button, is visible.
        DelayedCommand skipTimer = new DelayedCommand(0, view);
        skipTimer.setTag(2);
        view.onComplete(skipTimer);
        assertEquals(View.VISIBLE, view.getChildAt(3).getVisibility());
        // the sound is on until the first tap
        view.getChildAt(2).performClick();
        // Tapping the mute button sets the player's left volume to 0.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        // After playback completes, detaching and reattaching the view rebuilds it with the same
        // four children rather than adding more.
        view.onCompletion(player);
        container.removeView(view);
        container.addView(view);
        assertEquals(4, view.getChildCount());
    }

    @Test
    public void videoViewLoadReachesItsListener() throws InterruptedException {
        VideoAdView view = new VideoAdView(activity);
        Recorder recorder = new Recorder();
        view.setAdInfo(info());
        view.setAdViewListener(recorder);
        view.loadAd();
        recorder.await();
        assertTrue(recorder.calls.get(0).startsWith("failed"));
        assertSame(view, recorder.source);
    }
}
