/*
 * Formats dates as text for requests, using the default time zone and locale.
 */
package com.dorvelor.plus.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	// Serializes as /Date(<milliseconds since Jan 01, 1970><zone offset>)/
	public static String formatToJSONDate(Date javaDate) {
		long milliSeconds = javaDate.getTime();
		SimpleDateFormat smf = new SimpleDateFormat("Z");
		// Example: epoch 0 in a UTC+1 zone gives "/Date(0+0100)/".
		return "/Date(" + milliSeconds + smf.format(javaDate) + ")/";
	}

	public static String formatToQueryDate(Date javaDate) {
		SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd");
		return smf.format(javaDate);
	}

	public static String formatToBookingWidgetQueryDate(Date javaDate) {
		// Two-digit year, so 2025-03-07 becomes "07-03-25".
		SimpleDateFormat smf = new SimpleDateFormat("dd-MM-yy");
		return smf.format(javaDate);
	}

}
