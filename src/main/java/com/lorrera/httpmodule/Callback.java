/*
 * Result of Call.enqueue; exactly one of these methods runs per call.
 */
package com.lorrera.httpmodule;

import java.io.IOException;

public interface Callback {
	void onFailure(Call call, IOException e);

	void onResponse(Call call, MobonResponse response);
}
