/*
 * Turns the stored options into an AppSettings snapshot. Each key falls back to a boolean resource
 * until the user has set it, so the defaults live in resources. Nothing is cached between calls.
 */
package com.quadevik.easyflashlight.pro.setttings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.quadevik.easyflashlight.pro.R;

/**
 * Reads the options that SettingsActivity stores in the default shared preferences.
 */
@SuppressWarnings("deprecation")
public class SettingsProvider {

	// The keys of res/xml/settings.xml.
	static final String KEY_FLASH_ON_LAUNCH = "flash_on_launch";
	static final String KEY_SCREEN_ON_LAUNCH = "screen_on_launch";
	static final String KEY_BATTERY_ALERT = "battery_alert";

	private final Context context;

	private SettingsProvider(Context context) {
		this.context = context;
	}

	/**
	 * It keeps only the application context, so each call may give a new one.
	 */
	public static SettingsProvider getInstance(Context context) {
		return new SettingsProvider(context.getApplicationContext());
	}

	/**
	 * Read afresh on each call, so a change made on the settings screen is seen at once.
	 */
	public AppSettings getSettings() {
		// The default shared preferences are the file that SettingsActivity's checkboxes write, so
		// these keys see their values.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Resources res = context.getResources();
		// The booleans go to AppSettings by position as flash, screen, battery; swapping two would
		// still compile and mix the options up.
		return new AppSettings(
				preferences.getBoolean(KEY_FLASH_ON_LAUNCH, res.getBoolean(R.bool.default_flash_on_launch)),
				preferences.getBoolean(KEY_SCREEN_ON_LAUNCH, res.getBoolean(R.bool.default_screen_on_launch)),
				preferences.getBoolean(KEY_BATTERY_ALERT, res.getBoolean(R.bool.default_battery_alert)));
	}
}
