/*
 * Handles the screen light switch: plays the click sound, shows the panel and sets brightness to
 * 1; the saved brightness is not read again here.
 */
package com.quadevik.easyflashlight.pro;

import android.view.View;

import com.quadevik.easyflashlight.pro.sysinfo.ScreenBrightnessHelper;

class ScreenSwitchClickListener implements View.OnClickListener {

	final MainActivity activity;

	ScreenSwitchClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.playClickSound();
		if (activity.screenFrame != null) {
			// 启动亮屏
			activity.screenFrame.setVisibility(View.VISIBLE);
			ScreenBrightnessHelper.setBrightness(1f, activity);
		}
	}
	
}
