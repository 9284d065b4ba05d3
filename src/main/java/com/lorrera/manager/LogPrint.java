/*
 * Static wrappers over android.util.Log; String.valueOf turns a null message into the text "null".
 */
package com.lorrera.manager;

import android.util.Log;

/**
 * The SDK's log, under the tag "Lorrera".
 */
public class LogPrint {
	private static final String TAG = "Lorrera";

	/**
	 * Log.isLoggable defaults to INFO, so this is false unless the tag's level is raised on the
	 * device.
	 */
	public static boolean isLogPrint() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
