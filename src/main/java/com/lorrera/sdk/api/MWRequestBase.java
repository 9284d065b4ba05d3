/*
 * Gives API calls two layers: execute enqueues the GET and hands the body text or an IOException
 * to a LorreRaApiCallback, and request adds JSON parsing through a Parser. Callbacks run on
 * OkHttp's worker thread, so a caller touching views must switch to the main thread.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.httpmodule.Call;
import com.lorrera.httpmodule.Callback;
import com.lorrera.httpmodule.MobonResponse;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MobonHttpService;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The requests of the MWRequest classes: GET on the SDK's API host with the parameters in the
 * query, answered in JSON.
 */
public class MWRequestBase {
    public static final String HOST = "https://api.example";

    /**
     * Turns the response JSON into a model; any exception it throws is reported as a failure.
     */
    public interface Parser {
        Object parse(JSONObject json) throws Exception;
    }

    /**
     * Parameters given as name, value, name, value, ...
     */
    public static Map<String, String> params(String... nameValues) {
        Map<String, String> params = new HashMap<>();
        // Example: params("a", "1", "b", null) gives {a=1, b=""}; a trailing name without a value,
        // as in params("a"), is dropped, and a repeated name keeps its last value.
        for (int i = 0; i + 1 < nameValues.length; i += 2) params.put(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
        return params;
    }

    public static void execute(Context context, String path, Map<String, String> params, LorreRaApiCallback callback) {
        MobonHttpService.get(context, HOST + path, params).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Without a callback, a transport failure is only logged.
                if (callback != null) callback.onFailure(e);
                else LogPrint.d(path + " : " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, MobonResponse response) {
                if (callback == null) return;
                // A non-2xx status or a missing body becomes an IOException, so callers see a
                // single failure type.
                if (response.isSuccessful() && response.body() != null) callback.onSuccess(response.body().string());
                else callback.onFailure(new IOException(path + " : no answer"));
            }
        });
    }

    public static void request(Context context, String path, Map<String, String> params, Parser parser, LorreRaApiResponseCallback callback) {
        execute(context, path, params, new LorreRaApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Object model;
                try {
                    // A body that is not a JSON object and an exception from the Parser both end
                    // in onFailure, never in onSuccess.
                    model = parser.parse(new JSONObject(responseBody));
                } catch (Exception e) {
                    if (callback != null) callback.onFailure(e);
                    return;
                }
                if (callback != null) callback.onSuccess(model);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) callback.onFailure(e);
            }
        });
    }
}
