/*
 * Robolectric tests for the banner and video measurement sessions. Each session is requested,
 * given a WebView to build its session objects on, and then told that the ad loaded and was seen.
 * Results are read from the session's fields and from the MzLog tag in the shadow log, which is
 * why logOn turns logging on before every test.
 */
package com.fenravan.sdk.omid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.iab.omid.library.cjnet1.Omid;
import com.iab.omid.library.cjnet1.adsession.media.PlayerState;
import com.iab.omid.library.cjnet1.adsession.media.Position;
import com.mmc.common.MzLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OmSessionTest {

    /**
     * Application context from Robolectric, used both to build the sessions and to build their
     * WebViews.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logOn() {
        // MzLog.ISLOG is a static flag, so it stays on for later tests that run in the same
        // process.
        MzLog.ISLOG = true;
    }

    /**
     * Collects, in order, only the messages of entries logged under the MzLog tag.
     */
    private static List<String> log() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MzLog")) lines.add(item.msg);
        return lines;
    }

    @Test
    public void bannerSessionRequestsCreatesObjectsAndReportsLoadedAndImpression() throws InterruptedException {
        BannerAdSession session = new BannerAdSession(context);
        // The test waits 200 ms and drains the main looper before it checks that Omid is active
        // and the handler is set.
        session.request();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(Omid.isActive());
        assertNotNull(session.handler);

        // Object creation comes after request; the loaded and impression calls then log the
        // success lines matched word for word below, including the doubled space.
        session.createOmObjects(new WebView(context));
        assertNotNull(session.adSession);
        assertNotNull(session.adEvents);
        session.notifyLoaded();
        session.notifyImpression(PlayerState.NORMAL);

        List<String> log = log();
        assertTrue(log.contains("MZ_OMBanner_Webview  registerAdView success"));
        assertTrue(log.contains("MZ_OMBanner_Webview  loaded success"));
        assertTrue(log.contains("OMimpression success"));
    }

    @Test
    public void videoSessionWithoutVerificationScriptsMakesNoSession() {
        // No verification scripts are added, so createOmObjects leaves adSession and adEvents
        // null. The later notify calls log no player state, but the PREROLL position set by
        // setMediaProperties is still logged.
        VideoOmSession session = new VideoOmSession(context);
        session.request();
        session.setMediaProperties(true, 5f, Position.PREROLL, true);
        session.createOmObjects(new WebView(context));
        assertNull(session.adSession);
        assertNull(session.adEvents);

        session.notifyLoaded();
        session.notifyImpression(PlayerState.FULLSCREEN);
        List<String> log = log();
        assertTrue(log.contains("OMVideo_native  verificationScriptResources return false"));
        assertTrue(log.contains("OMVideo position : PREROLL"));
        assertEquals(-1, log.indexOf("OMVideo PlayerState : FULLSCREEN"));
    }

    @Test
    public void videoSessionWithScriptsReportsLoadedAndImpression() {
        VideoOmSession session = new VideoOmSession(context);
        session.request();
        // Two script urls are added before createOmObjects, so a session is built; the loaded and
        // impression flags are then read straight from adEvents by reflection.
        session.verificationScripts.add("https://verification.example/omid.js");
        session.verificationScripts.add("https://verification.example/second.js");
        session.setMediaProperties(true, 7.5f, Position.MIDROLL, true);
        session.createOmObjects(new WebView(context));
        assertNotNull(session.adSession);
        assertTrue(log().contains("OMVideo_native  registerAdView success"));

        session.notifyLoaded();
        session.notifyImpression(PlayerState.NORMAL);
        assertTrue(ReflectionHelpers.<Boolean>getField(session.adEvents, "loaded"));
        assertTrue(ReflectionHelpers.<Boolean>getField(session.adEvents, "impression"));
        assertTrue(log().contains("OMVideo PlayerState : NORMAL"));
    }
}
