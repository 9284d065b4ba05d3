/*
 * Replaces the SDK's shared OkHttp client with one whose interceptor answers the fake host from a
 * path-keyed map and logs every path asked for. Tests use this to script server replies and then
 * check which calls were made and how often. install must run before the code under test sends a
 * request, and uninstall afterwards, because the swap is made on a static field that every test
 * shares. waitFor drives the main looper so callbacks posted from OkHttp's threads get run.
 */
package com.lorrera;

import static org.junit.Assert.assertTrue;

import com.lorrera.httpmodule.MobonOkHttpClient;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stands in for the SDK's API host (api.example) in tests: a path answers with the JSON put in
 * answers, any other path with a 404; other hosts go through.
 */
public class FakeLorreraApi {
    /**
     * Keyed by encoded path, such as /sortlist/v3/sdk; it is concurrent because the interceptor
     * reads it on OkHttp's threads while tests may change it.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every path asked of the fake host, in arrival order and duplicates included, so tests can
     * count repeats.
     */
    public final List<String> requested = new CopyOnWriteArrayList<>();
    private Object original;

    /**
     * A one-ad reply with code 01; its impUrl and its single impTracker are on the fake host, so
     * when they are called they show up in requested as /adimp and /tracker.
     */
    public static final String SORT_LIST = "{\"code\":\"01\",\"sessionId\":\"s1\",\"data\":{\"advrtsPrdtCode\":\"P1\",\"mediaScriptNo\":\"1001\","
            + "\"list\":[{\"name\":\"LORRERA\"}],\"logoUrl\":\"https://ad.example/info\",\"impUrl\":\"https://api.example/adimp\","
            + "\"data\":[{\"aTitle\":\"Ad title\",\"desc\":\"Ad desc\",\"pUrl\":\"https://ad.example/landing\",\"custom08\":\"c8\","
            + "\"impTrackers\":[\"https://api.example/tracker\"]}]}}";

    public static FakeLorreraApi install() throws Exception {
        FakeLorreraApi api = new FakeLorreraApi();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // Such requests are never added to requested.
            if (!chain.request().url().host().equals("api.example")) return chain.proceed(chain.request());
            String path = chain.request().url().encodedPath();
            api.requested.add(path);
            String body = api.answers.get(path);
            // The empty message is given because a Response needs one; a path with no answer gets
            // an empty body as well as the 404.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(body == null ? 404 : 200).message("")
                    .body(ResponseBody.create(body == null ? "" : body, MediaType.get("application/json"))).build();
        }).build();
        // The private static field is reached by reflection, and its old value is saved so
        // uninstall can restore it.
        Field field = MobonOkHttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        api.original = field.get(null);
        field.set(null, client);
        return api;
    }

    public void uninstall() throws Exception {
        Field field = MobonOkHttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, original);
    }

    /**
     * Runs the main looper until the condition holds; answers arrive on OkHttp's threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds with a 20 ms sleep each, about 5 seconds; the idle after the loop runs
        // anything posted during the last sleep before the final assert.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }
}
