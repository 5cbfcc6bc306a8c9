/*
 * Stand-in for Flurry's analytics library, which no registry here serves. It sends nothing over
 * the network: it only logs where a session starts and where it ends.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	/**
	 * The API key is ignored here, where Flurry's agent uses it.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended: " + context.getClass().getSimpleName());
	}

}
