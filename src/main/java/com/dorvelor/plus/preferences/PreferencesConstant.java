/*
 * Groups the string constants used as a preferences store name and as the keys inside it; nothing
 * here reads or writes them, so all callers depend on each value staying distinct and unchanged.
 */
package com.dorvelor.plus.preferences;

public class PreferencesConstant {

	public static final String PREFERENCES_NAME = "AccorPreferences";

	/**
	 * The string value, not the field name, is what gets stored, so renaming a field is harmless
	 * but editing a value is not.
	 */
	public static final String SELECTED_LANGUAGE_CODE = "language_code";
	public static final String SELECTED_COUNTRY_CODE = "country_code";
	public static final String SELECTED_RADIO_BUTTON_ID = "radio_button_id";
    public static final String FIRST_TIME_LAUNCH = "first_time_launch";
    public static final String OFFERS_LANDING_SCREEN = "offers_landing";
	
	//Favourite welcome dialog shown	
	public static final String FAVOURITE_OFFLINE_WELCOME = "favourite_offline";
	public static final String FAVOURITE_ONLINE_WELCOME = "favourite_online";
	
	//User preferences
	public static final String USER_ID = "user_id";
	public static final String USER_MEMBERSHIP = "user_membership";
	public static final String USER_FIRST_NAME = "user_firstname";
	public static final String USER_SURNAME = "user_surname";
}
