/*
 * Holds an OkHttp Request that only the nested Builder creates; the client reads the
 * package-private field.
 */
package com.lorrera.httpmodule;

import okhttp3.Request;

public class MobonRequest {
	final Request request;

	MobonRequest(Request request) {
		this.request = request;
	}

	public static class Builder {
		private final Request.Builder builder = new Request.Builder();

		public Builder url(String url) {
			builder.url(url);
			return this;
		}

		public MobonRequest build() {
			return new MobonRequest(builder.build());
		}
	}
}
