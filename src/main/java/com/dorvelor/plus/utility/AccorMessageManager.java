package com.dorvelor.plus.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user as toasts, from a string or a string resource.
 */
public class AccorMessageManager {

	public static void showToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showToastMessage(Context context, int messageId) {
		Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
	}
}
