/*
 * Forwards every broadcast it receives to MainActivity.updateClock without looking at the intent,
 * so which actions arrive depends only on how it is registered.
 */
package com.quadevik.easyflashlight.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Updates the main screen's clock on each time tick or time change.
 */
class TimeChangeReceiver extends BroadcastReceiver {

	final MainActivity activity;

	TimeChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateClock();
	}
}
