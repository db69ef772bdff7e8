/*
 * Handles taps on the flash switch: plays the click sound first, even when no controller exists,
 * then asks the controller to toggle.
 */
package com.quadevik.easyflashlight.pro;

import android.view.View;

class FlashSwitchClickListener implements View.OnClickListener {

	final MainActivity activity;

	FlashSwitchClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.playClickSound(); // 播放点击声音
		if (activity.flashController == null) {
			return;
		}
		// 闪光灯正常启动后才支持切换
		if (activity.flashController.isActive()) {
			activity.flashController.toggle();
		}
	}
	
}
