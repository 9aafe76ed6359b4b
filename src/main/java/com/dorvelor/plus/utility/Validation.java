package com.dorvelor.plus.utility;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks of the form fields. A field that is not required passes when it is empty; otherwise its
 * trimmed text must have the field's form.
 */
public class Validation {

	private static final Pattern PHONE = Pattern.compile("\\+?[0-9 ()-]{6,20}");
	private static final Pattern POSTCODE = Pattern.compile("[A-Za-z0-9 -]{3,10}");
	/** A membership number is the 16 digits on the card. */
	private static final Pattern MEMBERSHIP_NUMBER = Pattern.compile("[0-9]{16}");

	public static boolean hasText(EditText editText) {
		return text(editText).length() > 0;
	}

	public static boolean isEmailAddress(EditText editText, boolean required) {
		return isValid(editText, Patterns.EMAIL_ADDRESS, required);
	}

	public static boolean isPhone(EditText editText, boolean required) {
		return isValid(editText, PHONE, required);
	}

	public static boolean isPostcode(EditText editText, boolean required) {
		return isValid(editText, POSTCODE, required);
	}

	public static boolean isMembershipNumber(EditText editText, boolean required) {
		return isValid(editText, MEMBERSHIP_NUMBER, required);
	}

	private static boolean isValid(EditText editText, Pattern pattern, boolean required) {
		String text = text(editText);
		return text.length() == 0 ? !required : pattern.matcher(text).matches();
	}

	private static String text(EditText editText) {
		return editText.getText().toString().trim();
	}
}
