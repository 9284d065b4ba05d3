/*
 * Copies the status and body text out of an OkHttp response and then closes it, so the result
 * stays usable after the connection is released.
 */
package com.lorrera.httpmodule;

import java.io.IOException;

import okhttp3.Response;

/**
 * A finished response; its body is read whole when the response arrives.
 */
public class MobonResponse {
	private final boolean successful;
	private final Body body;

	MobonResponse(Response response) throws IOException {
		successful = response.isSuccessful();
		// If reading the body fails, string() throws IOException and the constructor passes it up
		// to Call.
		body = response.body() == null ? null : new Body(response.body().string());
		response.close();
	}

	public boolean isSuccessful() {
		return successful;
	}

	public Body body() {
		return body;
	}

	public static class Body {
		private final String string;

		Body(String string) {
			this.string = string;
		}

		public String string() {
			return string;
		}
	}
}
