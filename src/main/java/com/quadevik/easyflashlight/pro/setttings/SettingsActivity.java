/*
 * Builds its screen from res/xml/settings.xml. As with any PreferenceActivity, the checkboxes
 * persist to the default shared preferences, where SettingsProvider reads them.
 */
package com.quadevik.easyflashlight.pro.setttings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.quadevik.easyflashlight.pro.R;

/**
 * Lets the user set the launch options and the low battery alert.
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
