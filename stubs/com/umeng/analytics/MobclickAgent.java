// Stand-in for Umeng's analytics SDK, which can't be had here: each call only writes a log line.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	/**
	 * Unlike Umeng's SDK, fetches no online parameters; only logs.
	 */
	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "updateOnlineConfig " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
