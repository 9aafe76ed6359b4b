/*
 * Holds the user's language choice and a first-launch flag in one process-wide instance. The
 * choice is the selected radio button id, the language code and the country code. All four values
 * are loaded from shared preferences when the instance is first created. Each setter writes to
 * preferences first and then updates the cached field, so getters never reread storage.
 * changeLanguage applies a language and country pair to the JVM default locale and to the stored
 * context's resources. getISOLanguageCode turns the cached codes into a bare language code or a
 * language-country tag.
 */
package com.dorvelor.plus.utility;

import android.content.Context;
import android.content.res.Configuration;

import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.preferences.AccorSharedPreferences;
import com.dorvelor.plus.preferences.PreferencesConstant;

import java.util.Locale;

public class LanguageManager {
	private static LanguageManager languageManager;
	private final Context context;
	private int radioButtonId;
	private String languageCode;
	private String countryCode;
	private boolean isFirstTimeLaunch;

	/**
	 * Creates the instance lazily on the first call. The context given later is ignored, so the
	 * first caller's context serves every preferences read and write and every resource update.
	 */
	public static LanguageManager getInstance(Context context) {
		if (languageManager == null) {
			languageManager = new LanguageManager(context);
		}

		return languageManager;
	}

	private LanguageManager(Context context) {
		this.context = context;
		radioButtonId = AccorSharedPreferences.getInt(context, PreferencesConstant.SELECTED_RADIO_BUTTON_ID);
		languageCode = AccorSharedPreferences.getString(context, PreferencesConstant.SELECTED_LANGUAGE_CODE);
		countryCode = AccorSharedPreferences.getString(context, PreferencesConstant.SELECTED_COUNTRY_CODE);
		isFirstTimeLaunch = AccorSharedPreferences.getBoolean(context, PreferencesConstant.FIRST_TIME_LAUNCH);
	}

	public int getDefaultRadioButtonId() {
		return this.radioButtonId;
	}

	public void setDefaultRadioButtonId(int id) {
		AccorSharedPreferences.set(context, PreferencesConstant.SELECTED_RADIO_BUTTON_ID, id);
		this.radioButtonId = id;
	}

	public String getDefaultLanguageCode() {
		return this.languageCode;
	}

	public void setDefaultLanguageCode(String languageCode) {
		AccorSharedPreferences.set(context, PreferencesConstant.SELECTED_LANGUAGE_CODE, languageCode);
		this.languageCode = languageCode;
	}

	public String getDefaultCountryCode() {
		return this.countryCode;
	}

	public void setDefaultCountryCode(String countryCode) {
		AccorSharedPreferences.set(context, PreferencesConstant.SELECTED_COUNTRY_CODE, countryCode);
		this.countryCode = countryCode;
	}

	public void changeLanguage(String selectedLanguageCode, String selectedLanguageCountryCode) {
		Locale locale;
		// An empty country code builds a language-only locale. A null country code throws here.
		if (!selectedLanguageCountryCode.isEmpty()) {
			locale = new Locale(selectedLanguageCode, selectedLanguageCountryCode);
		} else {
			locale = new Locale(selectedLanguageCode);
		}

		Locale.setDefault(locale);

		Configuration config = new Configuration();
		config.locale = locale;
		// Only the resources reached through the stored context receive the new locale.
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	public String getISOLanguageCode() {
		String languageCode = AccorConstant.LANGUAGE_CODE_ENGLISH;

		// If both cached codes are empty, the result is English. An empty country code, or the
		// Portugal country code, yields just the language code. Otherwise the country is
		// lowercased and appended, so language zh with country CN gives zh-cn. Null codes throw.
		if (this.countryCode.isEmpty() && this.languageCode.isEmpty()) {
			languageCode = AccorConstant.LANGUAGE_CODE_ENGLISH;
		} else if (this.countryCode.isEmpty() || this.countryCode.equals(AccorConstant.COUNTRY_CODE_PORTUGAL)) {
			languageCode = this.languageCode;
		} else {
			languageCode = this.languageCode + "-" + this.countryCode.toLowerCase();
		}

		return languageCode;
	}

	public boolean getIsFirstTimeLaunch() {
		return this.isFirstTimeLaunch;
	}

	public void setIsFirstTimeLaunch(boolean launch) {
		AccorSharedPreferences.set(context, PreferencesConstant.FIRST_TIME_LAUNCH, launch);
		this.isFirstTimeLaunch = launch;
	}
}
