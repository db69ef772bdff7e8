/*
 * Handles the close button of the low-battery dialog: dismisses it, hides the screen light and
 * puts back the brightness saved at start, then stops the flash if the controller reports it
 * active.
 */
package com.quadevik.easyflashlight.pro;

import android.content.DialogInterface;
import android.view.View;

import com.quadevik.easyflashlight.pro.sysinfo.ScreenBrightnessHelper;

class LowBatteryCloseListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	LowBatteryCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissLowBatteryDialog();
		if (activity.screenFrame != null) {
			activity.screenFrame.setVisibility(View.GONE);
			ScreenBrightnessHelper.setBrightness(activity.brightness, activity);
		}
		if (activity.flashController != null && activity.flashController.isActive()) {
			activity.flashController.stop();
		}
	}

}
