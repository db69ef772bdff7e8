/*
 * Handles the continue button of the low-battery dialog by only dismissing it, leaving the flash
 * and the screen light running.
 */
package com.quadevik.easyflashlight.pro;

import android.content.DialogInterface;

class LowBatteryContinueListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	LowBatteryContinueListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissLowBatteryDialog();
	}

}
