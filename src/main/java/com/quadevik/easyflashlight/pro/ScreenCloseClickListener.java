/*
 * Handles the close button on the screen light: plays the click sound, hides the panel and
 * restores the brightness the activity saved at start.
 */
package com.quadevik.easyflashlight.pro;

import android.view.View;

import com.quadevik.easyflashlight.pro.sysinfo.ScreenBrightnessHelper;

class ScreenCloseClickListener implements View.OnClickListener {

	final MainActivity activity;

	ScreenCloseClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.playClickSound();
		if (activity.screenFrame != null) {
			// 关闭亮屏
			activity.screenFrame.setVisibility(View.GONE);
			ScreenBrightnessHelper.setBrightness(activity.brightness, activity);
		}
	}
	
}
