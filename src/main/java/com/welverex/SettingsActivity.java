/*
 * Shows a preference screen built from the pref_settings XML resource; the older
 * PreferenceActivity API it uses is why a deprecation warning is suppressed.
 */
package com.welverex;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 设置页：API缓存时间(sync_frequency)，启动时由WelcomeActivity读取
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_settings);
	}
}
