/*
 * Tests VastClient against a local JDK HTTP server that serves a VAST 3.0 document at /vast and an
 * empty 200 at every other path, logging each path it receives. The parse test waits for the load
 * callback and checks the parsed duration, skip offset, media file and click-through. It then
 * drives impressions, progress, a click, completion and an error, and checks which tracker paths
 * reached the server and how many times. The second test checks the error reported for an empty
 * reply.
 */
package com.lorrera.VastParser.adsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VastClientTest {
    private HttpServer server;
    private String base;
    /**
     * Written on the server's threads and read on the test thread, hence the copy-on-write list.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which base then reads back, so runs never clash
        // on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.add(path);
            byte[] body = path.equals("/vast") ? vast().getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of -1 tells HttpServer that no body follows, whereas 0 would mean a chunked
            // body.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String vast() {
        // Every tracker URL points back at this server, so firing one adds its path to hits;
        // ClickThrough is only compared as a string.
        return "<VAST version=\"3.0\"><Ad><InLine><Impression>" + base + "/imp</Impression>"
                + "<Error>" + base + "/error</Error><Creatives><Creative><Linear skipoffset=\"00:00:05\">"
                + "<Duration>00:00:30</Duration><TrackingEvents>"
                + "<Tracking event=\"start\">" + base + "/start</Tracking>"
                + "<Tracking event=\"firstQuartile\">" + base + "/q1</Tracking>"
                + "<Tracking event=\"midpoint\">" + base + "/mid</Tracking>"
                + "<Tracking event=\"thirdQuartile\">" + base + "/q3</Tracking>"
                + "<Tracking event=\"progress\" offset=\"00:00:10\">" + base + "/p10</Tracking>"
                + "<Tracking event=\"complete\">" + base + "/complete</Tracking>"
                + "</TrackingEvents><VideoClicks><ClickThrough>https://landing.example/</ClickThrough>"
                + "<ClickTracking>" + base + "/click</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">" + base + "/video.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /**
     * Trackers are sent in the background, so this polls up to 200 times at 20 ms, about 4
     * seconds, and on failure prints the paths seen so far.
     */
    private void waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 200 && !hits.contains(path); i++) Thread.sleep(20);
        assertTrue(path + " not requested: " + hits, hits.contains(path));
    }

    @Test
    public void parsesTheVastDocumentAndFiresItsTrackersOnce() throws Exception {
        VastClient client = new VastClient();
        boolean[] loaded = {false};
        client.parse(base + "/vast", new VastClient.VASTLoadListener() {
            @Override
            public void onVASTLoaded() {
                loaded[0] = true;
            }

            @Override
            public void onError(Exception errororMsg) {
                throw new AssertionError(errororMsg);
            }
        });
        // The main looper is idled between sleeps so that a callback posted there can run.
        for (int i = 0; i < 200 && !loaded[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(loaded[0]);
        // Duration 00:00:30 must parse to 30 seconds, and skipoffset 00:00:05 to 5.
        assertEquals(30, client.duration);
        assertEquals(5, client.skipOffset);
        assertEquals(base + "/video.mp4", client.getMediaFileUrl());
        assertEquals("https://landing.example/", client.getClickThrough());

        client.sendImpression();
        // The second sendImpression must not send /imp again.
        client.sendImpression();
        // 15 of 30 seconds is the midpoint, so start, firstQuartile at 7.5, midpoint and the
        // progress tracker at offset 10 must fire, but thirdQuartile at 22.5 must not fire yet.
        client.updateProgress(15);
        client.clickedVideo();
        client.completeAd();
        waitFor("/complete");
        assertEquals(1, hits.stream().filter("/imp"::equals).count());
        assertTrue(hits.containsAll(List.of("/start", "/q1", "/mid", "/p10", "/click")));
        assertTrue(!hits.contains("/q3"));

        // Reaching 30 passes 22.5 and so fires thirdQuartile, while start, which has already
        // fired, must not be sent a second time.
        client.updateProgress(30);
        client.sendError();
        waitFor("/error");
        assertTrue(hits.contains("/q3"));
        assertEquals(1, hits.stream().filter("/start"::equals).count());
    }

    @Test
    public void anEmptyAnswerEndsInOnError() throws Exception {
        Exception[] error = {null};
        new VastClient().parse(base + "/empty", new VastClient.VASTLoadListener() {
            @Override
            public void onVASTLoaded() {
            }

            @Override
            public void onError(Exception errororMsg) {
                error[0] = errororMsg;
            }
        });
        for (int i = 0; i < 200 && error[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A 200 with no body at /empty must end in onError with exactly this message.
        assertEquals("VAST XML is empty", error[0].getMessage());
    }
}
