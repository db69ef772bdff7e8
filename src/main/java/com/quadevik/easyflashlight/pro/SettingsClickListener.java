/*
 * Plays the click sound and opens SettingsActivity with an explicit intent; because the activity
 * starts it, no new-task flag is needed despite the application context.
 */
package com.quadevik.easyflashlight.pro;

import android.content.Intent;
import android.view.View;

import com.quadevik.easyflashlight.pro.setttings.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {

	final MainActivity activity;

	SettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playClickSound(); // 播放点击声音
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(),
				SettingsActivity.class);
		activity.startActivity(intent);
	}

}
