package com.dorvelor.plus.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences file, PreferencesConstant.PREFERENCES_NAME. A missing
 * string reads as "", a missing number as 0, and a missing flag as true: every flag kept here
 * marks something still to be shown or done for the first time.
 */
public class AccorSharedPreferences {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PreferencesConstant.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static int getInt(Context context, String key) {
		return preferences(context).getInt(key, 0);
	}

	public static boolean getBoolean(Context context, String key) {
		return preferences(context).getBoolean(key, true);
	}

	public static void set(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).apply();
	}

	public static void set(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).apply();
	}

	public static void set(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).apply();
	}
}
