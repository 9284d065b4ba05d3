/*
 * Loads LorreraRewardVideoDialog against the fake API, shows it, and steps Robolectric's main
 * looper through simulated time to check the countdown, the close button, and the reward and click
 * callbacks. Every callback appends a short event name to one list, so each test can compare the
 * whole sequence. load must have reported, as shown by the first event, before show is called. A
 * dialog whose load failed reports failOpened on show and does not open.
 */
package com.lorrera.sdk;

import static com.lorrera.FakeLorreraApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrera.FakeLorreraApi;
import com.lorrera.sdk.callback.iRewardAdsCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LorreraRewardVideoDialogTest {
    private FakeLorreraApi api;
    /**
     * Filled from callbacks that may run while OkHttp's threads are answering, hence
     * copy-on-write.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        api = FakeLorreraApi.install();
        api.answers.put("/sortlist/v3/sdk", FakeLorreraApi.SORT_LIST);
    }

    @After
    public void tearDown() throws Exception {
        api.uninstall();
    }

    private iRewardAdsCallback callback() {
        return new iRewardAdsCallback() {
            @Override
            public void onLoadedAdInfo(boolean isSuccess, String errorCode) {
                // Success and error text are joined, so success with an empty code gives loaded
                // true and a no-fill message gives loaded falseno ad.
                events.add("loaded " + isSuccess + errorCode);
            }

            @Override
            public void onOpened() {
                events.add("opened");
            }

            @Override
            public void onFailOpened() {
                events.add("failOpened");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onReward() {
                events.add("reward");
            }

            @Override
            public void onSkip() {
                events.add("skip");
            }
        };
    }

    @Test
    public void showsTheAdCountsDownAndGrantsTheRewardOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LorreraRewardVideoDialog dialog = new LorreraRewardVideoDialog(activity, callback()).setUnitId("1001").setWillCountdown(true).build();
        dialog.load();
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded true", events.get(0));
        assertTrue(dialog.isLoaded());

        dialog.show();
        // show's work reaches the dialog through the main looper, so the looper is idled before
        // the dialog is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals("Ad title", ((TextView) dialog.findViewById(R.id.textview_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.closeButton).getVisibility());
        // Ten simulated seconds in, the counter must read 20, the close button must stay hidden,
        // and no reward may have been granted yet.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("20", ((TextView) dialog.findViewById(R.id.textViewCountDown)).getText().toString());
        assertTrue(!events.contains("reward"));

        // 21 more seconds, 31 in all, must bring the close button back; reward then appears
        // exactly once, before clicked.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.closeButton).getVisibility());
        dialog.findViewById(R.id.viewForAdTouchArea).performClick();
        assertEquals(List.of("loaded true", "opened", "reward", "clicked"), events);

        // Closing hides the dialog and also clears its loaded state, so it has to be loaded again
        // before another show.
        dialog.findViewById(R.id.closeButton).performClick();
        assertTrue(!dialog.isShowing());
        assertTrue(!dialog.isLoaded());
    }

    @Test
    public void aClickEndsTheCountdownWithTheReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array of unit ids is accepted in the same builder chain as a single id.
        LorreraRewardVideoDialog dialog = new LorreraRewardVideoDialog(activity, callback()).setUnitId(new String[]{"1001", "1002"}).setWillCountdown(true).build();
        dialog.load();
        waitFor(() -> !events.isEmpty());
        dialog.show();
        // Only 3 simulated seconds pass, well inside the countdown, before the ad area is clicked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        dialog.findViewById(R.id.viewForAdTouchArea).performClick();
        // The click grants the reward first, then reports the click, and the close button must be
        // visible at once.
        assertEquals(List.of("loaded true", "opened", "reward", "clicked"), events);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.closeButton).getVisibility());
    }

    @Test
    public void aVideoAdCountsDownFifteenSeconds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The VAST MediaFile below is this temp file's URI.
        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // The sort list now names MIXER_VIDEO with its own unitId, and the /mixervideo answer
        // carries a VAST document with a 15-second Duration and the temp file as its only
        // MediaFile.
        api.answers.put("/sortlist/v3/sdk", FakeLorreraApi.SORT_LIST.replace("\"LORRERA\"", "\"MIXER_VIDEO\",\"unitId\":\"7_1280_720\""));
        api.answers.put("/mixervideo", new JSONObject().put("data", new JSONArray().put(new JSONObject().put("vastXml",
                "<VAST><Ad><InLine><Creatives><Creative><Linear><Duration>00:00:15</Duration><MediaFiles><MediaFile>"
                        + video.toURI() + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"))).toString());
        // Robolectric's media player knows a source's length only once it is registered, so this
        // gives the cached-file path the dialog is expected to play a length of 15000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(activity.getCacheDir(), "mobwithsdk_cached_video.mp4").getPath()),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        LorreraRewardVideoDialog dialog = new LorreraRewardVideoDialog(activity, callback()).setUnitId("1001").setWillCountdown(true).build();
        dialog.load();
        waitFor(() -> !events.isEmpty());
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.framelayout_video_root)).getChildCount());
        // At 14 seconds the 15-second video has not ended, so there is no reward; after 2 more
        // seconds, 16 in all, it has ended and exactly one reward must follow.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals(List.of("loaded true", "opened"), events);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("loaded true", "opened", "reward"), events);
    }

    @Test
    public void noFillIsReportedAndShowFailsToOpen() throws Exception {
        // A code other than 01 must report the reply's message as the error text.
        api.answers.put("/sortlist/v3/sdk", "{\"code\":\"99\",\"message\":\"no ad\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LorreraRewardVideoDialog dialog = new LorreraRewardVideoDialog(activity, callback()).setUnitId("1001").build();
        dialog.load();
        waitFor(() -> !events.isEmpty());
        // show after a failed load must report failOpened instead of opened.
        dialog.show();
        assertEquals(List.of("loaded falseno ad", "failOpened"), events);
    }

    @Test
    public void aLoadApiErrorIsReportedAsAFailedLoad() throws Exception {
        // With no answer the fake returns a 404, which the dialog must report as load api error.
        api.answers.remove("/sortlist/v3/sdk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LorreraRewardVideoDialog dialog = new LorreraRewardVideoDialog(activity, callback()).setUnitId("1001").build();
        dialog.load();
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("loaded falseload api error"), events);
    }
}
