/*
 * Wrapper over one private preferences file, named at construction, with typed save and get
 * methods. Each save is its own edit, committed synchronously, so the value is on disk when save
 * returns, and several saves write several times.
 */
package com.welverex.utils.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写工具
 */
public class SharedPreferencesUtils {

	private SharedPreferences sp;

	public SharedPreferencesUtils(Context ctx, String name) {
		sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void save(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void save(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void save(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	/**
	 * null when absent.
	 */
	public String get(String key) {
		return sp.getString(key, null);
	}

	public String get(String key, String def) {
		return sp.getString(key, def);
	}

	public int getInt(String key, int def) {
		// Reading a key that was stored with another type throws, as SharedPreferences does.
		return sp.getInt(key, def);
	}

	public long getLong(String key, long def) {
		return sp.getLong(key, def);
	}
}
