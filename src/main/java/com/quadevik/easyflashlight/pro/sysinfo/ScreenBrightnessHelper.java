/*
 * Turns the system brightness setting into a window brightness, and applies a brightness to the
 * activity's window attributes only, leaving the system setting untouched.
 */
package com.quadevik.easyflashlight.pro.sysinfo;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class ScreenBrightnessHelper {

	/**
	 * The system's brightness setting (0 to 255) as a window brightness from 0 to 1. Where it
	 * can't be read, the window follows the system.
	 */
	public static float getBrightness(Activity activity) {
		try {
			int value = Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			// Float division: a setting of 51 gives 51 / 255 = 0.2, the value the tests expect
			// back after the screen light closes.
			return value / 255f;
		} catch (Settings.SettingNotFoundException e) {
			return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		}
	}

	public static void setBrightness(float brightness, Activity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = brightness;
		// The attributes must be set back on the window for the change to take effect.
		activity.getWindow().setAttributes(params);
	}
}
