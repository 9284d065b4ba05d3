/*
 * Creates Call wrappers from one OkHttpClient shared by all instances, so connections and threads
 * are pooled.
 */
package com.lorrera.httpmodule;

import okhttp3.OkHttpClient;

/**
 * The SDK's HTTP client, a thin layer over OkHttp.
 */
public class MobonOkHttpClient {
	private static OkHttpClient client = new OkHttpClient();

	public Call newCall(MobonRequest request) {
		return new Call(client.newCall(request.request));
	}
}
