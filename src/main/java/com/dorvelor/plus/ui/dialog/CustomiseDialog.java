package com.dorvelor.plus.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;

/**
 * Base of the app's dialogs: a subclass fills builder in onCreateDialog and returns
 * CustomisedAlertDialog().
 */
public class CustomiseDialog extends DialogFragment {

	protected AlertDialog.Builder builder;

	protected Dialog CustomisedAlertDialog() {
		return builder.create();
	}
}
