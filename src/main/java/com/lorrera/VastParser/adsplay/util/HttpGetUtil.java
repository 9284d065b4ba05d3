/*
 * Wraps blocking HTTP GETs. get returns the response body as text, while sendRequest fetches a URL
 * only to fire it and then logs the URL and body. Both build a fresh HttpRequest, with its own
 * client, for each call.
 */
package com.lorrera.VastParser.adsplay.util;

import android.util.Log;

import com.lorrera.httpmodule.MobonOkHttpClient;
import com.lorrera.httpmodule.MobonRequest;
import com.lorrera.manager.LogPrint;

public class HttpGetUtil {
	public static String get(String url) {
		HttpRequest request = new HttpRequest(url);
		return request.fetchBody();
	}

	public static void sendRequest(String url) {
		HttpRequest request = new HttpRequest(url);
		String body = request.fetchBody();
		Log.d("VAST", "Send[Request]---------------------------------\n" + url + "\n----------------------------------\n");
		Log.d("VAST", "Send[Result]----------------------------------\n : " + body + "\n----------------------------------\n");
	}

	static class HttpRequest {
		MobonOkHttpClient client = new MobonOkHttpClient();
		String url;

		public HttpRequest(String url) {
			this.url = url;
		}

		/**
		 * Any failure, including a missing body, is logged and turned into an empty string, so
		 * callers cannot tell an error from an empty response.
		 */
		public String fetchBody() {
			String body = "";
			try {
				MobonRequest request = new MobonRequest.Builder().url(url).build();
				body = client.newCall(request).execute().body().string();
			} catch (Exception e) {
				LogPrint.e("VAST", "HttpGetUtil run() Exception : " + e.getMessage());
			}
			return body;
		}
	}
}
