/*
 * Uppercases the first character and lowercases the rest under English rules, so "hELLO wORLD"
 * becomes "Hello world"; null and empty strings are returned unchanged.
 */
package com.dorvelor.plus.utility;

import java.util.Locale;

public class AccorStringUtility {
	public static String firstLetterCapitalize(String string){
		String result = null;
		if (string == null || string.length() == 0){
			result = string;
		}else{
			result = string.substring(0, 1).toUpperCase(Locale.ENGLISH) + string.substring(1).toLowerCase(Locale.ENGLISH);
		}
		return result;
	}
}
