/*
 * Connects ring selection to the activity: plays the click sound, then applies the pressed index
 * as a level.
 */
package com.quadevik.easyflashlight.pro;

class RoundViewSelectListener implements RoundItemSelectListener {

	final MainActivity activity;

	RoundViewSelectListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(int index) {
		activity.playClickSound(); // 播放点击声音
		activity.applyLevel(index);
	}
	
}
