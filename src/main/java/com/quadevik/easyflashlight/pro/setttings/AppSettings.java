/*
 * Immutable snapshot of three boolean options with a package-private constructor, which
 * SettingsProvider calls. Preferences changed later don't alter an existing instance.
 */
package com.quadevik.easyflashlight.pro.setttings;

/**
 * The options set on the settings screen, as read at one moment.
 */
public class AppSettings {

	private final boolean flashOnLaunch;
	private final boolean screenOnLaunch;
	private final boolean batteryAlertEnabled;

	/**
	 * The parameters are positional booleans in the order flash, screen, battery, which is the
	 * order SettingsProvider passes them.
	 */
	AppSettings(boolean flashOnLaunch, boolean screenOnLaunch, boolean batteryAlertEnabled) {
		this.flashOnLaunch = flashOnLaunch;
		this.screenOnLaunch = screenOnLaunch;
		this.batteryAlertEnabled = batteryAlertEnabled;
	}

	public boolean isFlashOnLaunch() {
		return flashOnLaunch;
	}

	public boolean isScreenOnLaunch() {
		return screenOnLaunch;
	}

	public boolean isBatteryAlertEnabled() {
		return batteryAlertEnabled;
	}
}
