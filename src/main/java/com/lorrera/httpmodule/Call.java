/*
 * Wraps an OkHttp call so SDK code sees MobonResponse and Callback instead of OkHttp types; both
 * the blocking and the queued path read the whole body through MobonResponse.
 */
package com.lorrera.httpmodule;

import java.io.IOException;

public class Call {
	private final okhttp3.Call call;

	Call(okhttp3.Call call) {
		this.call = call;
	}

	public MobonResponse execute() throws IOException {
		return new MobonResponse(call.execute());
	}

	/**
	 * Callbacks run on OkHttp's worker thread.
	 */
	public void enqueue(Callback callback) {
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(okhttp3.Call c, IOException e) {
				callback.onFailure(Call.this, e);
			}

			@Override
			public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
				// Reading the body can still fail after the headers arrive; that is reported as
				// onFailure, so the caller gets exactly one callback.
				MobonResponse mobonResponse;
				try {
					mobonResponse = new MobonResponse(response);
				} catch (IOException e) {
					callback.onFailure(Call.this, e);
					return;
				}
				callback.onResponse(Call.this, mobonResponse);
			}
		});
	}
}
