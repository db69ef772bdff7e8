// Stand-in for Umeng's self-update SDK, which can't be had here: it only writes a log line.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	/**
	 * Unlike Umeng's, checks for no update.
	 */
	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update " + context.getPackageName());
	}
}
