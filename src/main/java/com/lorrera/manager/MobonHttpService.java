/*
 * Builds GET calls: the URL is parsed, each parameter is appended as an encoded query pair, and
 * the request is wrapped as a Call on one shared client. The caller chooses to execute or enqueue
 * it.
 */
package com.lorrera.manager;

import android.content.Context;

import com.lorrera.httpmodule.Call;
import com.lorrera.httpmodule.MobonOkHttpClient;
import com.lorrera.httpmodule.MobonRequest;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET requests to the SDK's servers, with the parameters in the query.
 */
public class MobonHttpService {
    private static final MobonOkHttpClient client = new MobonOkHttpClient();

    public static Call get(Context context, String url, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return client.newCall(new MobonRequest.Builder().url(builder.build().toString()).build());
    }
}
