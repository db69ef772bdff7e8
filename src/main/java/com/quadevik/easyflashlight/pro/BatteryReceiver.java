/*
 * Turns battery-change broadcasts into a call to MainActivity's low battery dialog once the
 * charge, worked out as an integer percent, reaches the threshold.
 */
package com.quadevik.easyflashlight.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Shows the low battery dialog when the battery is at or below Android's low level.
 */
class BatteryReceiver extends BroadcastReceiver {

	private static final int LOW_LEVEL_PERCENT = 15;

	final MainActivity activity;

	BatteryReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Integer division: level 30 of scale 200 gives 3000 / 200 = 15, which shows the dialog. A
		// missing level (-1) or a zero scale is skipped, and the zero scale is caught before it
		// could divide.
		if (level >= 0 && scale > 0 && level * 100 / scale <= LOW_LEVEL_PERCENT) {
			activity.showLowBatteryDialog();
		}
	}
}
